/*
 * Maps GroupBean to "GROUP_BEAN", where every column is nullable. The key is a plain INTEGER
 * PRIMARY KEY holding the server's group id. Bind positions are ordinal + 1, so RoleId, ordinal 3,
 * binds to parameter 4 and is read from offset+3.
 */
package com.veldezo.aviation.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldezo.aviation.greendao.entity.GroupBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_BEAN", laid out as greenDAO's generator lays out its DAOs. Column order is the
 * ordinal of each property in Properties; bindValues and readEntity follow it.
 */
public class GroupBeanDao extends AbstractDao<GroupBean, Long> {

    public static final String TABLENAME = "GROUP_BEAN";

    /**
     * Properties of entity GroupBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key, stored in "_id" as given by the caller.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property AvatarUrl = new Property(2, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property RoleId = new Property(3, String.class, "roleId", false, "ROLE_ID");
    }

    public GroupBeanDao(DaoConfig config) {
        super(config);
    }

    public GroupBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Unlike the other tables, _id has no AUTOINCREMENT. A caller-set server id is stored as
        // it is, and when SQLite chooses one it may reuse a deleted id.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AVATAR_URL\" TEXT," + // 2: avatarUrl
                "\"ROLE_ID\" TEXT);"); // 3: roleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupBean entity) {
        // Clears leftover bindings, since any of the four fields may be null and must then go in
        // as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A set id is bound as given; a null one lets SQLite choose the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(3, avatarUrl);
        }

        // The last column; nothing here is primitive, so every field may come back null.
        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(4, roleId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(3, avatarUrl);
        }

        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(4, roleId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL first column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupBean readEntity(Cursor cursor, int offset) {
        GroupBean entity = new GroupBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupBean entity, int offset) {
        // Every column goes through an isNull check because none is declared NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatarUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoleId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupBean entity, long rowId) {
        // When the caller set the id, the row id equals it, so this only matters for beans
        // inserted with a null id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupBean entity) {
        // Returns null for a null bean.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupBean entity) {
        // Dereferences the bean, so a null argument throws.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows readEntity to refresh an existing GroupBean in place.
        return true;
    }
}
