package com.pelraria.business;

import com.alvotro.business.ApiUrls;

/**
 * Page addresses the pelraria screens open.
 */
public class AppConstants {

    public static final String USER_AGREEMENT_URL = ApiUrls.AGREEMENT_URL;
    public static final String PRIVACY_POLICY_URL = ApiUrls.PRIVACY_URL;

    /** The main pig page (H5). */
    public static final String URL = ApiUrls.base() + ApiUrls.HOME_URL;
}
