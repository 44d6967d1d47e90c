// Stand-in for the STPush push SDK's command result of this kind.
package com.my.sdk.stpush.open.message;

public class UnBindTagsCmdMessage extends STCmdMessage {

    public UnBindTagsCmdMessage(String content) {
        super(content);
    }
}
