package com.alvotro.business.app.event;

/**
 * An app-wide event: a type number and an optional payload, sent through AppObservable.
 */
public class AppEvent {

    private int type;
    private Object data;

    public AppEvent() {
    }

    public AppEvent(int type) {
        this.type = type;
    }

    public AppEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return type;
    }

    public int getCode() {
        return type;
    }

    public void setCode(int code) {
        this.type = code;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }


    public Object getValue() {
        return data;
    }

    private boolean handled;

    /** Marks the event as dealt with by an observer. */
    public void handle() {
        handled = true;
    }

    public boolean isHandled() {
        return handled;
    }
}
