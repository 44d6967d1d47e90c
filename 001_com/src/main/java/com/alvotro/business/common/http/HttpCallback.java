package com.alvotro.business.common.http;

/**
 * The answer of an HttpClient call, on the main thread: the parsed data, or the server's code and
 * message (code -1: no answer). Callers written against the text-code forms override those; a
 * failure goes down the chain onFailure(int, String) -> onFailure(String, String) -> onError.
 */
public interface HttpCallback<T> {

    void onSuccess(T data);

    default void onFailure(int code, String msg) {
        onFailure(String.valueOf(code), msg);
    }

    default void onFailure(String code, String msg) {
        onError(code, msg);
    }

    /** The last form of the chain: a caller that handles no failure form ignores it. */
    default void onError(String code, String msg) {
    }
}
