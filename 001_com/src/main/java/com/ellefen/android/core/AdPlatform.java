package com.ellefen.android.core;

/** The ad networks the lock-screen SDK names. */
public class AdPlatform {
    public static final String KS = "ks";
}
