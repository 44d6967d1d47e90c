package com.pelraria.busniess.nativeh5.dsbridge;

import com.alvotro.content.commonweb.dsbridge.b;

/**
 * The answer channel of an async JS bridge call: callback/evaluate run script in the page,
 * complete ends the call, progress reports on the way.
 */
public interface JsCallbackHandler extends b {
    void callback(String message);

    void complete();

    void progress(Object value);

    /** The native panels' form: run a script in the page. */
    @Override
    default void execute(String script) {
        evaluate(script);
    }

    default void evaluate(String js) {
        callback(js);
    }

    /** Ends the call with its result text; this bridge answers through script, so it ends the call. */
    default void completeWithResult(String result) {
        complete();
    }
}
