package com.alvotro.content.business.view;

/** A list page told that its data came back empty or failed. */
public interface ViewCallback {

    void onDataEmpty();

    void onDataError();
}
