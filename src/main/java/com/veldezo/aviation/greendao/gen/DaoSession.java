/*
 * Builds one DAO per entity over the session's database, each with its own identity scope made
 * from a copy of the master's config. registerDao lets the base session route generic calls by
 * entity class, and clear empties all five caches together.
 */
package com.veldezo.aviation.greendao.gen;

import com.veldezo.aviation.greendao.entity.ConversationBean;
import com.veldezo.aviation.greendao.entity.DownloadBean;
import com.veldezo.aviation.greendao.entity.GroupBean;
import com.veldezo.aviation.greendao.entity.PacketBean;
import com.veldezo.aviation.greendao.entity.UserAvatarBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity over a shared database and identity scope.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These configs belong to this session alone, so two sessions from one master never share
     * cached objects.
     */
    private final DaoConfig conversationBeanDaoConfig;
    private final DaoConfig downloadBeanDaoConfig;
    private final DaoConfig groupBeanDaoConfig;
    private final DaoConfig packetBeanDaoConfig;
    private final DaoConfig userAvatarBeanDaoConfig;

    private final ConversationBeanDao conversationBeanDao;
    private final DownloadBeanDao downloadBeanDao;
    private final GroupBeanDao groupBeanDao;
    private final PacketBeanDao packetBeanDao;
    private final UserAvatarBeanDao userAvatarBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned before the scope is set, so the master's config stays untouched and each new
        // session gets an empty cache of the chosen type.
        conversationBeanDaoConfig = daoConfigMap.get(ConversationBeanDao.class).clone();
        conversationBeanDaoConfig.initIdentityScope(type);

        downloadBeanDaoConfig = daoConfigMap.get(DownloadBeanDao.class).clone();
        downloadBeanDaoConfig.initIdentityScope(type);

        groupBeanDaoConfig = daoConfigMap.get(GroupBeanDao.class).clone();
        groupBeanDaoConfig.initIdentityScope(type);

        packetBeanDaoConfig = daoConfigMap.get(PacketBeanDao.class).clone();
        packetBeanDaoConfig.initIdentityScope(type);

        userAvatarBeanDaoConfig = daoConfigMap.get(UserAvatarBeanDao.class).clone();
        userAvatarBeanDaoConfig.initIdentityScope(type);

        // Passing this session lets each DAO reach it.
        conversationBeanDao = new ConversationBeanDao(conversationBeanDaoConfig, this);
        downloadBeanDao = new DownloadBeanDao(downloadBeanDaoConfig, this);
        groupBeanDao = new GroupBeanDao(groupBeanDaoConfig, this);
        packetBeanDao = new PacketBeanDao(packetBeanDaoConfig, this);
        userAvatarBeanDao = new UserAvatarBeanDao(userAvatarBeanDaoConfig, this);

        // Maps each entity class to its DAO, so the base session's insert, update, delete and load
        // calls that take an entity pick the right one.
        registerDao(ConversationBean.class, conversationBeanDao);
        registerDao(DownloadBean.class, downloadBeanDao);
        registerDao(GroupBean.class, groupBeanDao);
        registerDao(PacketBean.class, packetBeanDao);
        registerDao(UserAvatarBean.class, userAvatarBeanDao);
    }

    /** Empties the identity scopes, so later reads load entities again from the database. */
    public void clear() {
        // Rows in the database stay. Only the cached objects go, and beans callers already hold
        // are not changed.
        conversationBeanDaoConfig.clearIdentityScope();
        downloadBeanDaoConfig.clearIdentityScope();
        groupBeanDaoConfig.clearIdentityScope();
        packetBeanDaoConfig.clearIdentityScope();
        userAvatarBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same instance on every call, fixed when the session was built.
     */
    public ConversationBeanDao getConversationBeanDao() {
        return conversationBeanDao;
    }

    public DownloadBeanDao getDownloadBeanDao() {
        return downloadBeanDao;
    }

    public GroupBeanDao getGroupBeanDao() {
        return groupBeanDao;
    }

    public PacketBeanDao getPacketBeanDao() {
        return packetBeanDao;
    }

    public UserAvatarBeanDao getUserAvatarBeanDao() {
        return userAvatarBeanDao;
    }
}
