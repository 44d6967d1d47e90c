package com.alvotro.business.common.http;

/** Answer of one {@link HttpClient} call, delivered on the main thread. */
public interface HttpCallback<T> {

    void onSuccess(T data);

    void onFailure(int code, String msg);
}
