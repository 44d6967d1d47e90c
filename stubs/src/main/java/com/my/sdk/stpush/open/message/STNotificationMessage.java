// Stand-in for the STPush push SDK's notification message.
package com.my.sdk.stpush.open.message;

public class STNotificationMessage {

    private final String title;
    private final int openType;

    public STNotificationMessage(String title, int openType) {
        this.title = title;
        this.openType = openType;
    }

    public int getOpenType() {
        return openType;
    }

    @Override
    public String toString() {
        return "STNotificationMessage{" + title + ", openType=" + openType + "}";
    }
}
