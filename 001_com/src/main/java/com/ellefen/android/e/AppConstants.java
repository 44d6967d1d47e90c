package com.ellefen.android.e;

public class AppConstants {
    /** "1" while the resident notification service runs, "0" after it stopped. */
    public static final String KEY_RESIDENT_SERVICE_STATE = "key_resident_service_state";
}
