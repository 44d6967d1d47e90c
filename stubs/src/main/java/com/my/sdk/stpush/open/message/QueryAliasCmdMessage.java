// Stand-in for the STPush push SDK's command result of this kind.
package com.my.sdk.stpush.open.message;

public class QueryAliasCmdMessage extends STCmdMessage {

    public QueryAliasCmdMessage(String content) {
        super(content);
    }
}
