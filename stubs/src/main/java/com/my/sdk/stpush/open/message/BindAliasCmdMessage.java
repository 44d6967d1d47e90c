// Stand-in for the STPush push SDK's command result of this kind.
package com.my.sdk.stpush.open.message;

public class BindAliasCmdMessage extends STCmdMessage {

    public BindAliasCmdMessage(String content) {
        super(content);
    }
}
