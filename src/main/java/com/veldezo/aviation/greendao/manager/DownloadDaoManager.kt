/*
 * Wraps greenDAO access to the DownloadBean table as a singleton built on DaoManagerBase. Writes
 * go through an async session: each method first sets a main-thread listener, then queues the work
 * with runInTx. The outcome reaches the caller's OnActionListener as an action string plus a
 * success flag, or only a log line when no listener is given. The two lookups run synchronously on
 * the caller's thread through daoSession.
 */
package com.veldezo.aviation.greendao.manager

import com.orhanobut.logger.Logger
import com.veldezo.aviation.greendao.entity.DownloadBean
import com.veldezo.aviation.greendao.gen.DownloadBeanDao
import com.veldezo.aviation.inter.OnActionListener
import org.greenrobot.greendao.async.AsyncOperationListener

object DownloadDaoManager : DaoManagerBase<DownloadBean>() {

    const val ACTION_INSERT = "DownloadDaoManager.ACTION_INSERT"
    const val ACTION_QUERY = "DownloadDaoManager.ACTION_QUERY"
    const val ACTION_DELETE_All = "DownloadDaoManager.ACTION_DELETE_All"


    /**
     * Inserting an entity whose key already exists replaces that row instead of failing.
     */
    fun insert(entity: DownloadBean, onActionListener: OnActionListener? = null) {
        val asyncSession = getAsyncSession()
        // The listener is set before runInTx so it is already attached when the queued operation
        // finishes, and greenDAO delivers the callback on the main thread.
        asyncSession.listenerMainThread = AsyncOperationListener { operation ->
            if (operation.isCompletedSucessfully) {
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
     * 根据路径查询
     */
    fun queryByUrl(fileUrl: String) : DownloadBean ?{
        // Returns null when no row has this remote URL; unique() throws if more than one row
        // matches, so URLs are expected to be distinct.
        return daoSession.downloadBeanDao.queryBuilder()
                .where(DownloadBeanDao.Properties.RemoteUrl.eq(fileUrl))
                .build()
                .unique()
    }

    /**
     * 根据文件名查询
     */
    fun queryByName(fileName: String) : DownloadBean ?{
        // Same lookup as queryByUrl but keyed on the file name, with the same null and multi-match
        // behaviour.
        return daoSession.downloadBeanDao.queryBuilder()
                .where(DownloadBeanDao.Properties.FileName.eq(fileName))
                .build()
                .unique()
    }


    fun delete(entity: DownloadBean, onActionListener: OnActionListener? = null) {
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
            daoSession.downloadBeanDao.delete(entity)
        }
    }

    /**
     * Clears every download record in one queued transaction and reports the outcome the same way
     * as insert.
     */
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
            daoSession.downloadBeanDao.deleteAll()
        }
    }




}
