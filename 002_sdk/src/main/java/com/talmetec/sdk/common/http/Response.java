package com.talmetec.sdk.common.http;

import com.talmetec.sdk.common.http.error.VolleyError;

/** The callbacks a request answers on the main thread. */
public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
