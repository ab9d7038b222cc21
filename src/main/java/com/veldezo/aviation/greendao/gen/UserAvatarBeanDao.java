/*
 * Maps UserAvatarBean objects to rows of a five-column SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity into an insert or update statement, and readKey and
 * readEntity rebuild it from a cursor. Both directions depend on the same column positions:
 * statement slots are 1-based (ordinal plus one), while cursor reads use offset plus ordinal.
 * After an insert, updateKeyAfterInsert copies the new row id back into the entity.
 */
package com.veldezo.aviation.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldezo.aviation.greendao.entity.UserAvatarBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_AVATAR_BEAN", laid out as greenDAO's generator lays out its DAOs. Column order is the
 * ordinal of each property in Properties; bindValues and readEntity follow it.
 */
public class UserAvatarBeanDao extends AbstractDao<UserAvatarBean, Long> {

    public static final String TABLENAME = "USER_AVATAR_BEAN";

    /**
     * Properties of entity UserAvatarBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * ROLE_ID is declared UNIQUE in createTable, so a second row with the same non-null roleId
         * violates the constraint. SQLite still allows several rows whose roleId is NULL.
         */
        public final static Property RoleId = new Property(1, String.class, "roleId", false, "ROLE_ID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property AvatarUrl = new Property(4, String.class, "avatarUrl", false, "AVATAR_URL");
    }

    public UserAvatarBeanDao(DaoConfig config) {
        super(config);
    }

    public UserAvatarBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call can be repeated harmlessly. With false, a second call
        // fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_AVATAR_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ROLE_ID\" TEXT UNIQUE," + // 1: roleId
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"REMARK\" TEXT," + // 3: remark
                "\"AVATAR_URL\" TEXT);"); // 4: avatarUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_AVATAR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserAvatarBean entity) {
        // The statement may be reused, and a null field is skipped rather than bound. Clearing
        // first makes a skipped slot NULL instead of keeping the value from the previous entity.
        stmt.clearBindings();

        // A null id leaves slot 1 as NULL, so on insert the AUTOINCREMENT key lets SQLite choose
        // the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(2, roleId);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(5, avatarUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserAvatarBean entity) {
        // Same slot layout as the DatabaseStatement overload, for the raw Android statement. Both
        // overloads must change together when a column is added.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(2, roleId);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(5, avatarUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset+0. SQL NULL becomes a null Long, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserAvatarBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean, then fills it through the three-argument overload, so the
        // column-to-field mapping lives in one place.
        UserAvatarBean entity = new UserAvatarBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserAvatarBean entity, int offset) {
        // offset lets the entity start partway through a wider row. For example, with offset 3 the
        // id comes from column 3 and avatarUrl from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatarUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserAvatarBean entity, long rowId) {
        // rowId is the SQLite row id of the insert, which for an INTEGER PRIMARY KEY is the _id
        // value itself. After this call the bean carries its own key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserAvatarBean entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserAvatarBean entity) {
        // An entity whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
