// Stand-in for the xmlog analytics SDK's uploader (its log server can't be had): start() only
// marks it running.
package com.xm.xmlog;

public class LogUploader {

    private static final LogUploader instance = new LogUploader();
    private boolean started;

    public static LogUploader getInstance() {
        return instance;
    }

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    private int uploads;
    private boolean phoneStateGranted;

    /** Counts an upload request (the log server can't be had). */
    public void upload() {
        uploads++;
    }

    public int getUploads() {
        return uploads;
    }

    public void onPhoneStateGranted() {
        phoneStateGranted = true;
    }
}
