/*
 * Maps ConversationBean to "CONVERSATION_BEAN". createTable and dropTable shape the table,
 * bindValues copies a bean into a prepared statement, readEntity copies a cursor row back, and the
 * key methods let the base class track the row id. Cursor columns are 0-based from an offset while
 * statement parameters are 1-based. So Type, ordinal 4, is read from offset+4 and bound to
 * parameter 5, and a new column has to line up in Properties, createTable, both bindValues and
 * readEntity.
 */
package com.veldezo.aviation.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldezo.aviation.greendao.entity.ConversationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION_BEAN", laid out as greenDAO's generator lays out its DAOs. Column order is the
 * ordinal of each property in Properties; bindValues and readEntity follow it.
 */
public class ConversationBeanDao extends AbstractDao<ConversationBean, Long> {

    public static final String TABLENAME = "CONVERSATION_BEAN";

    /**
     * Properties of entity ConversationBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, and its column is named "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RoleId = new Property(1, String.class, "roleId", false, "ROLE_ID");
        /**
         * The long.class and int.class properties are primitives. They get NOT NULL columns and
         * are read with no null check.
         */
        public final static Property PacketId = new Property(2, long.class, "packetId", false, "PACKET_ID");
        public final static Property TargetId = new Property(3, String.class, "targetId", false, "TARGET_ID");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
    }

    public ConversationBeanDao(DaoConfig config) {
        super(config);
    }

    public ConversationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, creating an existing table throws; onCreate passes false because it runs
        // only on a new database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ROLE_ID\" TEXT," + // 1: roleId
                "\"PACKET_ID\" INTEGER NOT NULL," + // 2: packetId
                "\"TARGET_ID\" TEXT," + // 3: targetId
                "\"TYPE\" INTEGER NOT NULL);"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConversationBean entity) {
        // Statements are reused across entities, so old bindings must be cleared. Otherwise a null
        // field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which is NULL, so SQLite assigns the row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(2, roleId);
        }
        // Primitive fields are always bound, so an unset packetId writes 0.
        stmt.bindLong(3, entity.getPacketId());

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(4, targetId);
        }
        stmt.bindLong(5, entity.getType());
    }

    /**
     * Same bindings as the DatabaseStatement overload but for a raw Android statement. The two
     * must stay identical or inserts would differ by path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConversationBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(2, roleId);
        }
        stmt.bindLong(3, entity.getPacketId());

        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(4, targetId);
        }
        stmt.bindLong(5, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the slice, and NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ConversationBean readEntity(Cursor cursor, int offset) {
        ConversationBean entity = new ConversationBean();
        // The offset lets a row that carries other columns first be read from the middle.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ConversationBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // No isNull check, because PACKET_ID and TYPE are declared NOT NULL.
        entity.setPacketId(cursor.getLong(offset + 2));
        entity.setTargetId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ConversationBean entity, long rowId) {
        // Puts the new row id into the bean so later update, delete or refresh calls can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConversationBean entity) {
        // Accepts null and returns null, while hasKey dereferences its argument.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConversationBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that readEntity may overwrite an existing bean in place.
        return true;
    }
}
