/*
 * Holds one server answer with a typed payload. All fields are set once in the constructor and
 * have no setters.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;

/** A server answer: code (0 ok), message and its data. */
public class ResultBeanInfo<T> implements Serializable {

    private int code;
    private String msg;
    /**
     * The payload type is chosen by the caller. It can be null when the answer had no data.
     */
    private T data;

    public ResultBeanInfo(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
