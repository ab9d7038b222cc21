/*
 * Forwards download completions to a KLContactActivity. setListener stores the object as that
 * activity, and each onTaskComplete passes the task on to its taskComplete, so setListener must be
 * called first.
 */
package com.veldezo.aviation.ui.activity;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

public final class KLContactActivity$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  private KLContactActivity obj;

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void setListener(Object obj) {
    this.obj = (KLContactActivity) obj;
  }
}
