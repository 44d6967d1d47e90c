/*
 * Answers whether a package is installed by asking the PackageManager for its info. A hit gives
 * status 1, and a NameNotFoundException or a runtime error gives 0. The name comes from obj.params
 * when that object exists, else from obj itself.
 */
package com.pelraria.busniess.nativeh5.utils;

import android.content.pm.PackageManager;

import com.pelraria.business.App;

import org.json.JSONObject;

/**
 * Whether the app a page names (params.packageName) is installed: {"packageName":..,"status":1|0}.
 */
public class AppInstallStatusChecker {

    public String check(JSONObject obj) {
        JSONObject params = obj.optJSONObject("params");
        String pkg = params != null ? params.optString("packageName") : obj.optString("packageName");
        int status;
        try {
            App.getApplication().getPackageManager().getPackageInfo(pkg, 0);
            status = 1;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            status = 0;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("packageName", pkg);
            answer.put("status", status);
        } catch (Exception ignored) {
        }
        return answer.toString();
    }
}
