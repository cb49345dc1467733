/*
 * Stores the state of one progress row: its list position, the AsyncTask doing the work, an int
 * progress value, a status code, speed, size and time as ready-formatted strings, and the FileInfo
 * involved. Callers write and read each value through plain setters and getters, and this class
 * computes nothing.
 */
package com.fenbebex.videotube;

import android.os.AsyncTask;

public class ProgressCellInfo {

    private int mPos;
    /**
     * Stays 0 until setStartTime is called; the unit is whatever the caller passes.
     */
    private long mStartTime = 0L;
    /**
     * Null until setThreadHandler is called; the class only holds the reference.
     */
    private AsyncTask<Object, String, Integer> mThread = null;
    private String mTime;
    private int mValue = 0;
    private int mStatus;
    private String mSpeed;
    private String mSize;
    private FileInfo mFileInfo;



    /**
     * The position is set only here and has no getter or setter.
     */
    public ProgressCellInfo(int position) {
        this.mPos = position;
    }

    public void setThreadHandler(AsyncTask<Object, String, Integer> thread) {
        this.mThread = thread;
    }

    public AsyncTask<Object, String, Integer> getThreadHandler() {
        return mThread;
    }

    public void setValue(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }


    public void setSpeed(String speed) {
        this.mSpeed = speed;
    }

    public String getSpeed() {
        return mSpeed;
    }

    public void setSize(String size) {
        this.mSize = size;
    }

    public String getSize() {
        return mSize;
    }

    public void setTime(String time) {
        this.mTime = time;
    }

    public String getTime() {
        return mTime;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.mFileInfo = fileInfo;
    }

    public FileInfo getFileInfo() {
        return mFileInfo;
    }


}
