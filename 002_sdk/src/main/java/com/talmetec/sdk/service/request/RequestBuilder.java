/*
 * Builds the JSON bodies sent to the server: base parameters for the crash report, ad request
 * parameters, and report parameters from a ReportData. Each builder fills a plain JSONObject and
 * passes it through encryptParams as its last step. Whether the caller receives readable fields or
 * a single encrypted param_sec field therefore depends on SdkConfig's security flag at call time.
 */
package com.talmetec.sdk.service.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.common.helper.AES;
import com.talmetec.sdk.common.helper.AppHelper;
import com.talmetec.sdk.common.helper.DeviceHelper;
import com.talmetec.sdk.common.helper.ScreenHelper;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.common.network.NetworkHelper;
import com.talmetec.sdk.common.runtime.permission.PermissionHelper;
import com.talmetec.sdk.config.SdkConfig;
import com.talmetec.sdk.service.report.entity.ReportData;
import com.talmetec.sdk.utils.AdViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestBuilder {

    /**
     * Four identity fields, then encryption; the result may already be the param_sec wrapper,
     * which matters to callers that add more fields to it.
     */
    public static JSONObject buildBaseParams() throws JSONException {
        Context context = AdClientContext.getClientContext();
        JSONObject data = new JSONObject();
        data.put("sdk_version", SdkConfig.getInstance().getSdkVersion());
        data.put("app_package",context.getPackageName());
        data.put("app_version", AppHelper.getVersionName(context));
        data.put("device_id", DeviceHelper.getDeviceId(context));
        return encryptParams(AdClientContext.getClientContext(), data);
    }
    /**
     * 构造广告请求参数
     */
    public static JSONObject buildRequestParams(final Context context, final AdClientRequest request){

        JSONObject data = new JSONObject();
        try {
            // 广告位ID
            data.put("channelId", request.getCodeId());
            // sdk版本号
            data.put("apiVersion", SdkConfig.getInstance().getSdkVersion());
            // app版本名称
            data.put("app_ver_name", AppHelper.getVersionName(context));
            // app版本号
            data.put("app_ver_code", AppHelper.getVersionCode(context));
            // 广告类型
            data.put("adType", request.getAdType().getIntValue());
            // app包名
            data.put("appPackage", context.getPackageName());
            // 获取手机imei
            data.put("imei", DeviceHelper.getDeviceId(context));
            // 获取手机安装校验标记
            data.put("safePkg", DeviceHelper.getSafePkg(context));
            // 是否pad
            boolean isPad = DeviceHelper.isPad(context);
            // Booleans are sent as ints, 1 for true and 0 for false, here and for phone_perm.
            data.put("isPad",isPad ? 1: 0);
            // 网络运营商
            data.put("carrier", NetworkHelper.getCarrier(context));
            // 是否可以获取手机状态
            boolean hasPhonePerm = PermissionHelper.hasPhonePermission(context);
            data.put("phone_perm", hasPhonePerm ? 1 : 0);
            // 当前屏幕方向
            data.put("screen_ori", ScreenHelper.getScreenOrientation(context));
            // 手机屏幕显示尺寸
            data.put("screen_size", AdClientContext.displayWidth + ","+ AdClientContext.displayHeight);
            // user-agent信息
            data.put("ua", DeviceHelper.getUserAgent(context));
            data.put("phone_brand", Build.BRAND);
            data.put("phone_model",Build.MODEL);
            // Here os_version is the numeric API level, not the release string that the crash
            // report sends.
            data.put("os_version",Build.VERSION.SDK_INT);
            //传输加密
            data = encryptParams(context,data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static JSONObject buildReportParams(final Context context, final ReportData reportData){
        return encryptParams(context, reportData.buildReportJson());
    }

    /**
     * Returns a new object holding only param_sec when security is enabled and AES.encrypt gives a
     * non-empty string. If security is off, encryption throws, or the cipher is empty, the
     * original object is returned unchanged.
     */
    static JSONObject encryptParams(final Context context, final JSONObject data) {
        final boolean securityEnabled = SdkConfig.getInstance().isSecurityEnabled();
        Logger.i("REQPRAMTERBILDER", "data security isEnabled = " + securityEnabled);
        // The plaintext is printed only when debug and security are both on.
        if (SdkConfig.getInstance().isDebugEnabled() && securityEnabled) {
            Logger.printJson(AdViewUtils.formatJson(data.toString()), "JSON params ↓");
        }
        if (securityEnabled) {
            // AES 加密
            JSONObject dataSec = new JSONObject();
            String plainText = data.toString();
            try {
                String cipher = AES.encrypt(plainText); // data 加密传输
                if (!TextUtils.isEmpty(cipher)) {
                    dataSec.put("param_sec", cipher);
                    return dataSec;
                }
            } catch (Exception ignore) {
            }
        }
        return data;
    }

}
