/* Stand-in for the Tencent X5 web view SDK (TBS): built on android.webkit. */
package com.tencent.smtt.export.external.interfaces;

public class ConsoleMessage {
    private final android.webkit.ConsoleMessage message;

    public ConsoleMessage(android.webkit.ConsoleMessage message) {
        this.message = message;
    }

    public String message() {
        return message.message();
    }

    public int lineNumber() {
        return message.lineNumber();
    }

    public String sourceId() {
        return message.sourceId();
    }
}
