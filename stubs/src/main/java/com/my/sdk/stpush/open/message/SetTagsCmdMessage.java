// Stand-in for the STPush push SDK's command result of this kind.
package com.my.sdk.stpush.open.message;

public class SetTagsCmdMessage extends STCmdMessage {

    public SetTagsCmdMessage(String content) {
        super(content);
    }
}
