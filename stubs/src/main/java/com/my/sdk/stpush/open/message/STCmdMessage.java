// Stand-in for the STPush push SDK's command result.
package com.my.sdk.stpush.open.message;

public class STCmdMessage {

    private final String content;

    public STCmdMessage(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + content + "}";
    }
}
