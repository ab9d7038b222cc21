/*
 * Forwards Aria's running, cancel and complete callbacks to a FileDownloadActivity, which
 * setListener must supply before any callback arrives. Each task is asserted non-null before it is
 * passed on.
 */
package com.veldezo.aviation.ui.activity

import com.arialyy.aria.core.download.DownloadTask
import com.arialyy.aria.core.inf.AbsNormalEntity
import com.arialyy.aria.core.scheduler.AbsSchedulerListener

class `FileDownloadActivity$$DownloadListenerProxy`:AbsSchedulerListener<DownloadTask, AbsNormalEntity>() {
    private lateinit var obj: FileDownloadActivity
    override fun onTaskRunning(task: DownloadTask?) {
        obj.running(task!!)
    }
    override fun onTaskCancel(task: DownloadTask?) {
        obj.taskCancel(task!!)
    }
    override fun onTaskComplete(task: DownloadTask?) {
        obj.taskComplete(task!!)
    }
    override fun setListener(p: Any?) {
        // Any listener that is not a FileDownloadActivity throws a ClassCastException here.
        obj = p as FileDownloadActivity
    }
}
