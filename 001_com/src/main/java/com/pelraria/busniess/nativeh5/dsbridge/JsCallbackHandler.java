package com.pelraria.busniess.nativeh5.dsbridge;

/**
 * The answer channel of an async JS bridge call: callback/evaluate run script in the page,
 * complete ends the call, progress reports on the way.
 */
public interface JsCallbackHandler {
    void callback(String message);

    void complete();

    void progress(Object value);

    default void evaluate(String js) {
        callback(js);
    }

    /** Ends the call with its result text; this bridge answers through script, so it ends the call. */
    default void completeWithResult(String result) {
        complete();
    }
}
