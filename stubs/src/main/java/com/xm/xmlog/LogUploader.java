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
}
