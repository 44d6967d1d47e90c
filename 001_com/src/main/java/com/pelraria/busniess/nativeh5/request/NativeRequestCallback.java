package com.pelraria.busniess.nativeh5.request;

/**
 * The script that hands a native request's answer back to the page.
 */
public interface NativeRequestCallback {
    void onResult(String js);
}
