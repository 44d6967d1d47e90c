package com.talmetec.sdk.common.http.error;

/** A request that got no answer or an error status. */
public class VolleyError extends Exception {

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
