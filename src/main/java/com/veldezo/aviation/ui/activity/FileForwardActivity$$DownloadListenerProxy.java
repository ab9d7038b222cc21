/*
 * Passes Aria download-scheduler callbacks on to a FileForwardActivity. setListener stores the
 * activity, and each completed download task is handed to its taskComplete, so setListener must
 * run before any completion arrives.
 */
package com.veldezo.aviation.ui.activity;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

public final class FileForwardActivity$$DownloadListenerProxy extends
    AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  private FileForwardActivity obj;

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void setListener(Object object) {
    obj = (FileForwardActivity) object;
  }
}
