/*
 * Saves user name and avatar rows and keeps the Rong IM user info cache in step with them. Each
 * insert first builds a UserInfo from the bean and pushes it into RongIM's cache, then writes the
 * row, either through the base class or in one async transaction. Queries and deletes go through
 * the async session, answering the listener on the main thread or logging when it is null.
 */
package com.veldezo.aviation.greendao.manager

import android.net.Uri
import com.orhanobut.logger.Logger
import com.veldezo.aviation.greendao.entity.UserAvatarBean
import com.veldezo.aviation.greendao.gen.UserAvatarBeanDao
import com.veldezo.aviation.inter.OnActionListener
import io.rong.imkit.RongIM
import io.rong.imlib.model.UserInfo

object UserDaoManager : DaoManagerBase<UserAvatarBean>() {

    const val ACTION_INSERT = "UserDaoManager.ACTION_INSERT"
    const val ACTION_INSERT_LIST = "UserDaoManager.ACTION_INSERT_LIST"

    const val ACTION_QUERY = "UserDaoManager.ACTION_QUERY"
    const val ACTION_QUERY_All = "UserDaoManager.ACTION_QUERY"

    const val ACTION_DELETE_All = "UserDaoManager.ACTION_DELETE_All"


    fun insert(entry: UserAvatarBean, onActionListener: OnActionListener) {
        // Converting with toLong and then toString gives the id in plain decimal form, so a roleId
        // that can't become a Long throws before anything is cached or saved.
        val userId = entry.roleId.toLong().toString()
        var name = entry.remark
        // The remark wins when it is non-empty; otherwise the nickname is used, e.g. remark "" and
        // nickname "Li" gives "Li".
        if (name == null || name.isEmpty()) {
            name = entry.nickname
        } else {
            name = entry.remark
        }
        val uri = Uri.parse(entry.avatarUrl)
        val userInfo = UserInfo(userId, name, uri)
        RongIM.getInstance().refreshUserInfoCache(userInfo)

        super.insert(entry, ACTION_INSERT, onActionListener = onActionListener)
    }

    fun insertList(
        entities: List<UserAvatarBean>,
        onActionListener: OnActionListener? = null
    ) {
        // The cache is refreshed for every bean before the save starts, so it already holds the
        // new info even if the transaction later fails.
        for (bean in entities) {
            val userId = bean.roleId.toLong().toString()
            var name = bean.remark
            if (name == null || name.isEmpty()) {
                name = bean.nickname
            } else {
                name = bean.remark
            }
            val uri = Uri.parse(bean.avatarUrl)
            val userInfo = UserInfo(userId, name, uri)
            RongIM.getInstance().refreshUserInfoCache(userInfo)
        }

        val asyncSession = asyncSession
        asyncSession.setListenerMainThread { operation ->
            if (operation.isCompletedSucessfully) {
                onActionListener?.onAction(ACTION_INSERT_LIST, true)
                if (onActionListener == null) {
                    Logger.i("保存数据成功")
                }
            } else {
                onActionListener?.onAction(ACTION_INSERT_LIST, false)
                if (onActionListener == null) {
                    Logger.i("保存数据失败")
                }
            }
        }
        // All beans are inserted or replaced in one transaction, so the listener gets a single
        // true or false for the whole list.
        asyncSession.runInTx {
            daoSession.userAvatarBeanDao.insertOrReplaceInTx(entities)
        }
    }

    fun queryById(id: Int, onActionListener: OnActionListener?) {
        super.query(
            UserAvatarBeanDao.Properties.RoleId.eq(id),
            ACTION_QUERY,
            onActionListener = onActionListener
        )
    }

    fun queryAll(onActionListener: OnActionListener?) {
        super.queryAll(UserAvatarBean::class.java, ACTION_QUERY, onActionListener = onActionListener)
    }

    fun deleteAll(onActionListener: OnActionListener? = null) {
        val asyncSession = asyncSession
        asyncSession.setListenerMainThread { operation ->
            if (operation.isCompletedSucessfully) {
                onActionListener?.onAction(ACTION_DELETE_All, true)
                if (onActionListener == null) {
                    Logger.i("删除数据成功")
                }
            } else {
                onActionListener?.onAction(ACTION_DELETE_All, false)
                if (onActionListener == null) {
                    Logger.i("删除数据失败")
                }
            }
        }
        // Only the avatar table is emptied; this method does not touch entries already pushed into
        // the RongIM cache.
        asyncSession.runInTx {
            daoSession.userAvatarBeanDao.deleteAll()
        }
    }


}
