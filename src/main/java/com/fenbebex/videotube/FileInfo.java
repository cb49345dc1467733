/*
 * Holds the id, name and path of one file as strings with getters and setters; ProgressCellInfo
 * keeps one of these as the file its row refers to.
 */
package com.fenbebex.videotube;

public class FileInfo {

    private String mFileId;
    private String mFileName;
    private String mFilePath;

    public String getFileId() {
        return mFileId;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }


    public void setmFileId(String mFileId) {
        this.mFileId = mFileId;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }
}
