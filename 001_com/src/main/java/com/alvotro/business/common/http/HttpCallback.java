package com.alvotro.business.common.http;

/**
 * The answer of one server call, on the main thread.
 */
public interface HttpCallback<T> {
    void onSuccess(T data);

    void onFailure(int code, String msg);
}
