// Stand-in for the STPush push SDK's command result of this kind.
package com.my.sdk.stpush.open.message;

public class UnBindAliasCmdMessage extends STCmdMessage {

    public UnBindAliasCmdMessage(String content) {
        super(content);
    }
}
