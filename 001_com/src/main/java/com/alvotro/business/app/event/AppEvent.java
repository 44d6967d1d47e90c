package com.alvotro.business.app.event;

/**
 * An event posted through AppObservable. The type is also read as its code or id, and the data as
 * its value: senders and readers use either name.
 */
public class AppEvent {

    private int type;
    private Object data;

    public AppEvent() {
    }

    public AppEvent(int type) {
        this.type = type;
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

    public int getId() {
        return type;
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
