/*
 * Maps PacketBean to "PACKET_BEAN", whose three columns are the AUTOINCREMENT key, ROLE_ID and
 * NAME, with bind parameter = ordinal + 1. For example, Name (ordinal 2) is bound to parameter 3
 * and read from offset+2.
 */
package com.veldezo.aviation.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldezo.aviation.greendao.entity.PacketBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PACKET_BEAN", laid out as greenDAO's generator lays out its DAOs. Column order is the
 * ordinal of each property in Properties; bindValues and readEntity follow it.
 */
public class PacketBeanDao extends AbstractDao<PacketBean, Long> {

    public static final String TABLENAME = "PACKET_BEAN";

    /**
     * Properties of entity PacketBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key, in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RoleId = new Property(1, String.class, "roleId", false, "ROLE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public PacketBeanDao(DaoConfig config) {
        super(config);
    }

    public PacketBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, creating an existing table throws; onCreate passes false on a new file.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PACKET_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ROLE_ID\" TEXT," + // 1: roleId
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PACKET_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PacketBean entity) {
        // Clears the bindings left by the last entity so a null name or roleId is stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving the id unbound lets SQLite assign the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(2, roleId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /**
     * Must bind the same positions as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PacketBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(2, roleId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the first column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PacketBean readEntity(Cursor cursor, int offset) {
        PacketBean entity = new PacketBean();
        // The offset lets the row be read after columns another query puts first.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PacketBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Both strings are null-checked since their columns allow NULL.
        entity.setRoleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PacketBean entity, long rowId) {
        // Copies the new row id into the bean so it can be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PacketBean entity) {
        // Returns null for a null bean instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PacketBean entity) {
        // Throws NullPointerException on a null bean.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class overwrite an existing PacketBean with readEntity.
        return true;
    }
}
