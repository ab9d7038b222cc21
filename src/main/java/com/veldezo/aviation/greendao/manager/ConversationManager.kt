/*
 * Persists and reads ConversationBean rows through the shared greenDAO session. Insert, update and
 * delete-by-key run synchronously on the caller's thread. Packet deletion and role queries go
 * through a fresh AsyncSession. Its main-thread listener reports to an optional OnActionListener
 * under an action key, or only logs when no listener is given. The object keeps no state of its
 * own.
 */
package com.veldezo.aviation.greendao.manager

import com.alibaba.fastjson.JSON
import com.orhanobut.logger.Logger
import com.veldezo.aviation.greendao.entity.ConversationBean
import com.veldezo.aviation.greendao.gen.ConversationBeanDao
import com.veldezo.aviation.inter.OnActionListener
import org.greenrobot.greendao.async.AsyncOperationListener

object ConversationManager: DaoManagerBase<ConversationBean>() {

    /**
     * Keys passed as the first argument of onAction, so one listener used for several calls can
     * tell which operation finished.
     */
    const val ACTION_INSERT_LIST = "ConversationManager.ACTION_INSERT_LIST"
    const val ACTION_INSERT = "ConversationManager.ACTION_INSERT"
    const val ACTION_QUERY_All = "ConversationManager.ACTION_QUERY"
    const val ACTION_QUERY = "ConversationManager.ACTION_QUERY"
    const val ACTION_DELETE_All = "ConversationManager.ACTION_DELETE_All"


    /**
     * Builds the row from the four values and writes it at once; insertOrReplace overwrites a row
     * with the same primary key instead of failing.
     */
    fun insert(roleId: String, packetId: Long, targetId: String, type: Int) {
        val conversationBean = ConversationBean().apply {
            this.roleId = roleId
            this.packetId = packetId
            this.targetId = targetId
            this.type = type
        }
        getDaoSession().conversationBeanDao.insertOrReplace(conversationBean)
    }

    fun update(conversationBean: ConversationBean) {
        getDaoSession().conversationBeanDao.insertOrReplace(conversationBean)
    }

    fun deleteById(id: Long) {
        getDaoSession().conversationBeanDao.deleteByKey(id)
    }

    /*
   删除本地数据库数据
    */
    fun deleteByPacketId(packetId: Long, onActionListener: OnActionListener?) {
        val asyncSession = getAsyncSession()
        // The listener is attached before the transaction is queued so it catches that operation's
        // completion; it reports true on success and false on failure.
        asyncSession.listenerMainThread = AsyncOperationListener {
            if (it.isCompletedSucessfully) {
                onActionListener?.onAction(
                    ACTION_DELETE_All,
                    true
                )
                if (null == onActionListener) Logger.i("删除对话数据 成功")
            } else {
                onActionListener?.onAction(
                    ACTION_DELETE_All,
                    false
                )
                if (null == onActionListener) Logger.i("删除对话数据 失败")
            }
        }
        // Lookup and delete share one transaction, so an error in either reports false; an
        // unmatched packetId deletes nothing and still reports true.
        asyncSession.runInTx {
            val list = getDaoSession().conversationBeanDao.queryBuilder()
                .where(ConversationBeanDao.Properties.PacketId.eq(packetId)).build().list()
            getDaoSession().conversationBeanDao.deleteInTx(list)
        }
    }

    /**
     * Overloads rather than overrides the base queryAll; success passes the list of rows with this
     * roleId, possibly empty, and failure passes null.
     */
    fun queryAll(roleId: String, onActionListener: OnActionListener?) {
        val asyncSession = getAsyncSession()
        asyncSession.listenerMainThread = AsyncOperationListener {
            if (it.isCompletedSucessfully) {
                onActionListener?.onAction(
                    ACTION_QUERY,
                    it.result
                )
                if (null == onActionListener) Logger.json(JSON.toJSONString(it.result))
            } else {
                onActionListener?.onAction(
                    ACTION_QUERY,
                    null
                )
                if (null == onActionListener) Logger.i("查询所有数据失败")
            }
        }
        asyncSession.queryList(
            getDaoSession().queryBuilder(ConversationBean::class.java)
                .where(ConversationBeanDao.Properties.RoleId.eq(roleId))
                .build()
        )
    }

}
