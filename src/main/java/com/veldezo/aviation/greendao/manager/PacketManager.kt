/*
 * Stores packet rows for a role in the greenDAO database through the base manager's daoSession and
 * asyncSession. Inserts and updates run synchronously. Delete and queryAll run on the async
 * session and report back on the main thread through an OnActionListener, or log the outcome when
 * no listener is given.
 */
package com.veldezo.aviation.greendao.manager

import com.alibaba.fastjson.JSON
import com.orhanobut.logger.Logger
import com.veldezo.aviation.greendao.entity.PacketBean
import com.veldezo.aviation.greendao.gen.PacketBeanDao
import com.veldezo.aviation.inter.OnActionListener

object PacketManager : DaoManagerBase<PacketBean>() {

    const val ACTION_INSERT = "PacketManager.ACTION_INSERT"
    const val ACTION_INSERT_LIST = "PacketManager.ACTION_INSERT_LIST"

    const val ACTION_QUERY = "PacketManager.ACTION_QUERY"
    const val ACTION_QUERY_All = "PacketManager.ACTION_QUERY"

    const val ACTION_DELETE_All = "PacketManager.ACTION_DELETE_All"


    /**
     * Writes a new PacketBean with insertOrReplace and returns the row key that greenDAO assigns.
     */
    fun insert(roleId: String, name: String): Long {
        val entity = PacketBean()
        entity.roleId = roleId
        entity.name = name
        return daoSession.packetBeanDao.insertOrReplace(entity)
    }

    fun update(entity: PacketBean) {
        daoSession.packetBeanDao.insertOrReplace(entity)
    }

    fun delete(id: Long, onActionListener: OnActionListener?) {

        // Conversations tied to this packet id are handed off first, with the same listener,
        // before the packet row itself is removed.
        ConversationManager.deleteByPacketId(id, onActionListener = onActionListener)

        // Reads asyncSession once so the listener is set on the same session that runs the
        // transaction.
        val asyncSession = asyncSession
        asyncSession.setListenerMainThread { operation ->
            if (operation.isCompletedSucessfully) {
                onActionListener?.onAction(ACTION_DELETE_All, true)
                if (onActionListener == null) {
                    Logger.i("删除分组数据 成功")
                }
            } else {
                onActionListener?.onAction(ACTION_DELETE_All, false)
                if (onActionListener == null) {
                    Logger.i("删除分组数据 失败")
                }
            }
        }
        asyncSession.runInTx {
            daoSession.packetBeanDao.deleteByKeyInTx(id)
        }
    }

    fun queryAll(roleId: String, onActionListener: OnActionListener?) {
        val queryBuilder =
            daoSession.queryBuilder(PacketBean::class.java)
                .where(PacketBeanDao.Properties.RoleId.eq(roleId)).build()

        val asyncSession = asyncSession
        asyncSession.setListenerMainThread { operation ->
            if (operation.isCompletedSucessfully) {
                onActionListener?.onAction(ACTION_QUERY, operation.result)
                if (onActionListener == null) {
                    Logger.json(JSON.toJSONString(operation.result))
                }
            } else {
                onActionListener?.onAction(ACTION_QUERY, null)
                if (onActionListener == null) {
                    Logger.i("查询所有数据失败")
                }
            }
            // Clears the session's identity cache after every result, success or failure, so a
            // later query loads entities from the database again instead of reusing cached
            // objects.
            daoSession.clear()
        }
        asyncSession.queryList(queryBuilder)
    }
}
