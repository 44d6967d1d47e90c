/*
 * Checks that buildBaseParams packs every parameter into one encrypted param_sec entry while
 * security is on, and writes them as plain keys while it is off, with the same values either way.
 */
package com.talmetec.sdk.service.request;

import static org.junit.Assert.assertEquals;

import com.talmetec.sdk.SdkTestSupport;
import com.talmetec.sdk.common.helper.AES;
import com.talmetec.sdk.config.SdkConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest extends SdkTestSupport {

    /**
     * Security lives on the shared SdkConfig singleton; turning it back on after each test keeps
     * plain mode from carrying into later tests.
     */
    @After
    public void securityBackOn() {
        SdkConfig.getInstance().setSecurityEnabled(true);
    }

    @Test
    public void paramsAreOneParamSecKeyWithSecurityOnAndPlainWithItOff() throws Exception {
        SdkConfig.getInstance().setSecurityEnabled(true);
        JSONObject secure = RequestBuilder.buildBaseParams();
        assertEquals(1, secure.length());
        // Decrypting param_sec gives the same fields the plain build writes directly, so the two
        // can be compared.
        JSONObject opened = new JSONObject(AES.decrypt(secure.getString("param_sec")));
        assertEquals(app.getPackageName(), opened.getString("app_package"));

        SdkConfig.getInstance().setSecurityEnabled(false);
        JSONObject plain = RequestBuilder.buildBaseParams();
        // Four plain keys, app_package and sdk_version among them.
        assertEquals(4, plain.length());
        assertEquals(app.getPackageName(), plain.getString("app_package"));
        assertEquals(opened.getString("sdk_version"), plain.getString("sdk_version"));
    }
}
