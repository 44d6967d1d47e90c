package com.alvotro.content.commonweb.dsbridge;

/**
 * Runs a script ("javascript:...") in the page the bridge belongs to.
 */
public interface JsExecutor {

    void execute(String script);
}
