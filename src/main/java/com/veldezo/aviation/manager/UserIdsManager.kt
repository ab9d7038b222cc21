/*
 * Keeps one process-wide list of string ids behind a lazily created singleton; the add and remove
 * calls change it, and getIds returns that same live list.
 */
package com.veldezo.aviation.manager

/**
 * User Ids
 */
class UserIdsManager {

    companion object {
        private val mUserInfoManager by lazy {
            UserIdsManager()
        }

        fun get(): UserIdsManager {
            return mUserInfoManager
        }
    }

    private val mIds by lazy {
        arrayListOf<String>()
    }

    fun add(id: String) {
        mIds.add(id)
    }

    fun addAll(ids: List<String>) {
        mIds.addAll(ids)
    }

    /**
     * Only the first matching entry is removed, so an id added twice is still listed once.
     */
    fun remove(id: String) {
        mIds.remove(id)
    }

    fun removeAll(ids: List<String>) {
        mIds.removeAll(ids)
    }

    fun getIds(): ArrayList<String> {
        return mIds
    }

}
