/*
 * Serializable holder pairing an integer code with an OtaInfo payload, read and written through
 * plain getters and setters that do no checks.
 */
package com.alvotro.business.update.bean;

import java.io.Serializable;

public class CheckInfo implements Serializable {

    private static final long serialVersionUID = 5200634576303340401L;
    private int code;
    private OtaInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public OtaInfo getData() {
        return data;
    }

    public void setData(OtaInfo data) {
        this.data = data;
    }
}
