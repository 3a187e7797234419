package com.cymezo.android.apps.id2.ui.patologias.controllers;

/**
 * A cached thumbnail: its bytes and the time it was last stored or read.
 */
public class DataThumb {
    private long time;
    private final byte[] fileData;

    public DataThumb(long time, byte[] fileData) {
        this.time = time;
        this.fileData = fileData;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public byte[] getFileData() {
        return fileData;
    }
}
