/*
 * Maps DownloadBean to "DOWNLOAD_BEAN". createTable and dropTable shape the table, bindValues
 * copies a bean into a prepared statement, and readEntity fills a bean from a cursor row. The key
 * methods keep the AUTOINCREMENT row id in the bean. Positions follow the Properties ordinals:
 * FileSize, ordinal 4, is read at offset+4 and bound to parameter 5.
 */
package com.veldezo.aviation.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldezo.aviation.greendao.entity.DownloadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_BEAN", laid out as greenDAO's generator lays out its DAOs. Column order is the
 * ordinal of each property in Properties; bindValues and readEntity follow it.
 */
public class DownloadBeanDao extends AbstractDao<DownloadBean, Long> {

    public static final String TABLENAME = "DOWNLOAD_BEAN";

    /**
     * Properties of entity DownloadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property RemoteUrl = new Property(2, String.class, "remoteUrl", false, "REMOTE_URL");
        public final static Property LocalPath = new Property(3, String.class, "localPath", false, "LOCAL_PATH");
        /**
         * An int property, so FILE_SIZE is NOT NULL, read with getInt, and limited to int range.
         */
        public final static Property FileSize = new Property(4, int.class, "fileSize", false, "FILE_SIZE");
    }

    public DownloadBeanDao(DaoConfig config) {
        super(config);
    }

    public DownloadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, a second create throws; onCreate passes false since the file is new.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_NAME\" TEXT," + // 1: fileName
                "\"REMOTE_URL\" TEXT," + // 2: remoteUrl
                "\"LOCAL_PATH\" TEXT," + // 3: localPath
                "\"FILE_SIZE\" INTEGER NOT NULL);"); // 4: fileSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadBean entity) {
        // Clears the previous entity's bindings so a null field here becomes NULL and not an old
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and SQLite picks the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each nullable string is bound only when present, so an unset name, URL or path is stored
        // as NULL.
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }

        String remoteUrl = entity.getRemoteUrl();
        if (remoteUrl != null) {
            stmt.bindString(3, remoteUrl);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }
        // Always bound, so a bean with no size set writes 0.
        stmt.bindLong(5, entity.getFileSize());
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android statement, and the parameter
     * positions must match it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }

        String remoteUrl = entity.getRemoteUrl();
        if (remoteUrl != null) {
            stmt.bindString(3, remoteUrl);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }
        stmt.bindLong(5, entity.getFileSize());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL first column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadBean readEntity(Cursor cursor, int offset) {
        DownloadBean entity = new DownloadBean();
        // The offset lets the bean be read from columns after ones another part of the query put
        // first.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemoteUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Read without a null check because FILE_SIZE is NOT NULL.
        entity.setFileSize(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadBean entity, long rowId) {
        // Writes the new row id into the bean so later calls can target the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadBean entity) {
        // Returns null for a null bean instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadBean entity) {
        // Throws NullPointerException on a null bean, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class overwrite an existing bean's fields with readEntity.
        return true;
    }
}
