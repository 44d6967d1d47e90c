// Stand-in for the STPush push SDK's command result of this kind.
package com.my.sdk.stpush.open.message;

public class QueryTagsCmdMessage extends STCmdMessage {

    public QueryTagsCmdMessage(String content) {
        super(content);
    }
}
