/*
 * Base for the entity managers, giving access to the application-wide greenDAO session plus async
 * insert, single-row query and load-all helpers. Each helper opens its own AsyncSession, attaches
 * a main-thread listener, then queues one operation. The listener forwards success or failure to
 * an optional OnActionListener under the caller's action key, and only logs when no listener is
 * passed. Subclasses fix T to their entity type, which query() recovers by reflection.
 */
package com.veldezo.aviation.greendao.manager

import com.alibaba.fastjson.JSON
import com.orhanobut.logger.Logger
import com.veldezo.aviation.greendao.GreenDaoManager
import com.veldezo.aviation.greendao.gen.DaoSession
import com.veldezo.aviation.inter.OnActionListener
import java.lang.reflect.ParameterizedType
import org.greenrobot.greendao.async.AsyncOperationListener
import org.greenrobot.greendao.async.AsyncSession
import org.greenrobot.greendao.query.WhereCondition

open class DaoManagerBase<T> {

    // The managers read both forms: getDaoSession() / getAsyncSession() and the properties below.
    protected val daoSession: DaoSession
        @JvmName("daoSessionValue") get() = getDaoSession()

    protected val asyncSession: AsyncSession
        @JvmName("asyncSessionValue") get() = getAsyncSession()

    protected fun getDaoSession(): DaoSession {
        return GreenDaoManager.getInstance().daoSession
    }

    protected fun getAsyncSession(): AsyncSession {
        // startAsyncSession creates a new AsyncSession per call, so each helper's listener sees
        // only its own operation.
        return GreenDaoManager.getInstance().daoSession.startAsyncSession()
    }

    protected fun insert(obj: T, actionKey: String, onActionListener: OnActionListener? = null) {
        val asyncSession = getAsyncSession()
        asyncSession.listenerMainThread = AsyncOperationListener {
            if (it.isCompletedSucessfully) {
                onActionListener?.onAction(
                    actionKey,
                    true
                )
                if (null == onActionListener) Logger.i("插入数据成功")
            } else {
                onActionListener?.onAction(
                    actionKey,
                    false
                )
                if (null == onActionListener) Logger.i("插入数据失败")
            }
        }
        asyncSession.runInTx {
            // Runs inside the async transaction; insertOrReplace picks the DAO from obj's runtime
            // class and overwrites a row with the same key.
            getDaoSession().insertOrReplace(obj)
        }
    }

    protected fun query(
        whereCondition: WhereCondition, actionKey: String, onActionListener: OnActionListener? = null
    ) {
        val asyncSession = getAsyncSession()
        asyncSession.listenerMainThread = AsyncOperationListener {
            if (it.isCompletedSucessfully) {
                onActionListener?.onAction(
                    actionKey,
                    it.result as T
                )
                if (null == onActionListener) Logger.i("查询数据成功")
            } else {
                onActionListener?.onAction(
                    actionKey, null
                )
                if (null == onActionListener) Logger.i("查询数据失败")
            }
        }
        // The entity class is taken from the subclass's generic type argument
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        asyncSession.queryUnique(getDaoSession()
            .queryBuilder(type as Class<Any>)
            .where(whereCondition)
            .build())
    }


    protected fun queryAll(
        clazz: Class<*>, actionKey: String, onActionListener: OnActionListener? = null
    ) {
        val asyncSession = getDaoSession().startAsyncSession()
        asyncSession.listenerMainThread = AsyncOperationListener {
            if (it.isCompletedSucessfully) {
                onActionListener?.onAction(
                    actionKey,
                    it.result
                )
                if (null == onActionListener) Logger.i("查询所有数据成功${JSON.toJSONString(it.result)}")
            } else {
                onActionListener?.onAction(
                    actionKey,
                    null
                )
                if (null == onActionListener) Logger.i("查询所有数据失败")
            }
        }
        // loadAll returns every row of clazz, unfiltered; the listener gets that list, or null on
        // failure.
        asyncSession.loadAll(clazz)
    }
}
