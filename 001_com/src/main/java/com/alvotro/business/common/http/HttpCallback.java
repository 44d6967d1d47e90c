package com.alvotro.business.common.http;

/**
 * The answer of an HttpClient call, on the main thread: the parsed data, or the server's code and
 * message (code -1: no answer).
 */
public interface HttpCallback<T> {

    void onSuccess(T data);

    void onFailure(int code, String msg);
}
