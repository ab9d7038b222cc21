/*
 * Plain row object for one downloaded file. DownloadBeanDao copies its fields to and from columns
 * by position.
 */
package com.veldezo.aviation.greendao.entity;

/**
 * A file downloaded from the server: remote URL, local name and path, size in bytes.
 * Stored by greendao.gen.DownloadBeanDao.
 */
public class DownloadBean {

    /**
     * Null until inserted, after which it holds the AUTOINCREMENT row id that the DAO writes back.
     */
    private Long id;
    private String fileName;
    private String remoteUrl;
    private String localPath;
    /**
     * An int tops out at 2,147,483,647, so a size above that cannot be held here. The column is
     * NOT NULL and stores 0 when unset.
     */
    private int fileSize;

    public DownloadBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
