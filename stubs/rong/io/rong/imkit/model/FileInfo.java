/* Stand-in for the IM SDK (io.rong.*): a file picked in FileManagerActivity. */
package io.rong.imkit.model;

import java.io.File;
import java.io.Serializable;

public class FileInfo implements Serializable {
    private final String fileName;
    private final String filePath;
    private final long fileSize;
    private final String suffix;

    public FileInfo(File file) {
        fileName = file.getName();
        filePath = file.getAbsolutePath();
        fileSize = file.length();
        int dot = fileName.lastIndexOf('.');
        suffix = dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public String getFileName() { return fileName; }

    public String getFilePath() { return filePath; }

    public long getFileSize() { return fileSize; }

    public String getSuffix() { return suffix; }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileInfo && String.valueOf(filePath).equals(((FileInfo) o).filePath);
    }

    @Override
    public int hashCode() {
        return String.valueOf(filePath).hashCode();
    }
}
