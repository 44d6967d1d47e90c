package com.alvotro.business.app.event;

/**
 * An app-wide event: a type (also called code) and an optional payload.
 */
public class AppEvent {

    private int type;
    private Object data;

    public AppEvent() {
    }

    public AppEvent(int type) {
        this(type, null);
    }

    public AppEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return type;
    }

    public void setCode(int code) {
        this.type = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getId() {
        return getType();
    }
}
