/*
 * Manages the GroupBean table as a singleton built on DaoManagerBase. Single saves, batch saves
 * and the full delete run on an async session whose main-thread listener reports an action string
 * and a success flag to the optional OnActionListener, or falls back to a log line. After a
 * successful save, and only then, an empty GroupBean is posted on the default EventBus as a change
 * signal; deleteAll posts nothing. Lookups by id and the full listing are handed to the base class
 * query helpers together with the listener.
 */
package com.veldezo.aviation.greendao.manager

import com.orhanobut.logger.Logger
import com.veldezo.aviation.greendao.entity.GroupBean
import com.veldezo.aviation.greendao.gen.GroupBeanDao
import com.veldezo.aviation.inter.OnActionListener
import io.rong.eventbus.EventBus
import org.greenrobot.greendao.async.AsyncOperationListener

object GroupDaoManager : DaoManagerBase<GroupBean>() {

    const val ACTION_INSERT = "GroupDaoManager.ACTION_INSERT"
    const val ACTION_INSERT_LIST = "GroupDaoManager.ACTION_INSERT_LIST"
    const val ACTION_QUERY = "GroupDaoManager.ACTION_QUERY"
    const val ACTION_QUERY_All = "GroupDaoManager.ACTION_QUERY"
    const val ACTION_DELETE_All = "GroupDaoManager.ACTION_DELETE_All"





    fun insert(entity: GroupBean, onActionListener: OnActionListener? = null) {
        val asyncSession = getAsyncSession()
        asyncSession.listenerMainThread = AsyncOperationListener { operation ->
            if (operation.isCompletedSucessfully) {
                // The posted instance carries no data, so subscribers should treat it as a notice
                // to reload rather than as the saved record.
                EventBus.getDefault().post(GroupBean())
                onActionListener?.onAction(ACTION_INSERT, true)
                if (onActionListener == null){
                    Logger.i("插入数据成功")
                }
            } else {
                onActionListener?.onAction(ACTION_INSERT, false)
                if (onActionListener == null){
                    Logger.i("插入数据失败")
                }
            }
        }
        asyncSession.runInTx {
            daoSession.insertOrReplace(entity)
        }
    }

    /**
     * 存立列表数据
     */
    fun insertList(entities: List<GroupBean>, onActionListener: OnActionListener? = null) {
        val asyncSession = getAsyncSession()
        asyncSession.listenerMainThread = AsyncOperationListener { operation ->
            if (operation.isCompletedSucessfully) {
                EventBus.getDefault().post(GroupBean())
                onActionListener?.onAction(ACTION_INSERT_LIST, true)
                if (onActionListener == null){
                    Logger.i("保存数据成功")
                }
            } else {
                onActionListener?.onAction(ACTION_INSERT_LIST, false)
                if (onActionListener == null){
                    Logger.i("保存数据失败")
                }
            }
        }
        asyncSession.runInTx {
            // insertOrReplaceInTx writes the whole list in one transaction, so rows whose keys
            // already exist are replaced, and a failure leaves the listener with false.
            daoSession.groupBeanDao.insertOrReplaceInTx(entities)
        }

    }

    /**
     * 根据 groupId 查询
     */

    fun queryById(groupId: Int, onActionListener: OnActionListener?) {
        // Builds an equality condition on the Id property, and the base query receives
        // ACTION_QUERY as the tag the listener gets back.
        val condition = GroupBeanDao.Properties.Id.eq(groupId)
        super.query(condition, ACTION_QUERY, onActionListener)
    }

    /**
     * queryAll 列出所有数据
     */
    fun queryAll(onActionListener: OnActionListener?) {
        // Passes ACTION_QUERY, so listeners see the same action string as for queryById.
        super.queryAll(GroupBean::class.java, ACTION_QUERY, onActionListener)
    }


    fun deleteAll(onActionListener: OnActionListener? = null) {
        val asyncSession = getAsyncSession()
        asyncSession.listenerMainThread = AsyncOperationListener { operation ->
            if (operation.isCompletedSucessfully) {
                onActionListener?.onAction(ACTION_DELETE_All, true)
                if (onActionListener == null){
                    Logger.i("删除数据成功")
                }
            } else {
                onActionListener?.onAction(ACTION_DELETE_All, false)
                if (onActionListener == null){
                    Logger.i("删除数据失败")
                }
            }
        }
        asyncSession.runInTx {
            daoSession.groupBeanDao.deleteAll()
        }
    }



}
