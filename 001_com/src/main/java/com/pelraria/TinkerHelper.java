/*
 * Configures the patch SDK at startup with the app's channel, a release time string and the phone
 * model with its spaces removed. It registers callbacks whose only effect is a log line for a
 * patch result or for a rollback. When either argument is null it returns early and no
 * configuration happens.
 */
package com.pelraria;

import android.content.Context;
import android.util.Log;

import com.pelraria.business.app.util.AppConfigUtils;
import com.pelraria.business.app.util.ChannelUtil;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.service.PatchResult;
import com.tinkerpatch.sdk.server.c.c_2;

import java.util.HashMap;

public class TinkerHelper {
    public static void initTinkerPatch(ApplicationLike applicationLike,Context context){
        if (applicationLike == null || context == null){
            return;
        }
        // 初始化补丁 SDK：补丁条件、渠道以及各类回调
        com.tinkerpatch.sdk.a_2.a(applicationLike)
                .b()
                .a("APK_CHANNEL", ChannelUtil.getChannel(context))
                .a("RELEASE_TIME", "2020-12-15-1519")
                .a("PHONE_MODEL",removeSpaces(AppConfigUtils.getPhoneModel()))
                .a(true)
                .b(3)
                .a(new com.tinkerpatch.sdk.server.c.a_2() {
                    // Both overrides have empty bodies, so the query parameters and exceptions
                    // handed to them are ignored.
                    @Override
                    public void a(HashMap<String, String> queryParams) {}
                    @Override
                    public void a(Exception e) {}
                }, false)
                .a(-1)
                .a(ChannelUtil.getChannel(context))
                .b("googleplay")
                .b(false)
                .a(new com.tinkerpatch.sdk.tinker.d.a_2() {
                    @Override
                    public void a(PatchResult patchResult) {
                        Log.i("TinkerHelper","onPatchResult callback here");
                    }
                })
                .c(true)
                .a(new c_2() {
                    @Override
                    public void a() {
                        Log.i("TinkerHelper","onPatchRollback callback here");
                    }
                });
    }

    /**
     * Returns null for null input and otherwise removes only plain spaces, keeping tabs and other
     * whitespace; for example "Pixel 4 XL" becomes "Pixel4XL".
     */
    private static String removeSpaces(String str) {
        String result = "";
        if (str == null) {
            return null;
        }
        // A string made only of whitespace returns empty here, even if it holds tabs that the loop
        // below would keep.
        if ("".equals(str.trim())) {
            return result;
        } else {
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != ' ') {
                    result += str.charAt(i);
                }
            }
        }
        return result;
    }
}
