/*
 * Receives the index of the item a wheel has settled on.
 */
package com.pelraria.busniess.userrecord.bodyinfo.view.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
