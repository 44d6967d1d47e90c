/*
 * Stores the Context given to the constructor and defines no other behavior.
 */
package com.alvotro.content.business.presenter;

import android.content.Context;

public class ShakePresenter {

    private Context context;

    public ShakePresenter(Context context){
        this.context = context;

    }
}
