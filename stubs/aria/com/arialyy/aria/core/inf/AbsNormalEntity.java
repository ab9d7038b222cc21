/* Stand-in for Aria's AbsNormalEntity (com.arialyy.aria.core): the record of one transfer: its key (URL), target
 * file, sizes and state. State codes are Aria's: 0 fail, 1 complete, 4 running, 7 cancel, -1 none
 * (2, stopped, never arises: this stand-in has no stop). */
package com.arialyy.aria.core.inf;

public class AbsNormalEntity {
    public static final int STATE_OTHER = -1;
    public static final int STATE_FAIL = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_RUNNING = 4;
    public static final int STATE_CANCEL = 7;

    private final String key;
    private volatile String filePath;
    private volatile long fileSize;
    private volatile long currentProgress;
    private volatile int state = STATE_OTHER;

    public AbsNormalEntity(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
