package com.alvotro.content.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.share.ShareItem;

/**
 * Shares an item to WeChat ("weChat" chat, "weChatZone" moments) through the system share sheet
 * aimed at the WeChat app; without WeChat it says so.
 */
public class ShareManager {

    public static final String WECHAT = "com.tencent.mm";

    public boolean share(Activity activity, ShareItem item, String target) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (item.getFile() != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(item.getFile()));
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(item.getUrl()) ? item.getText() : item.getUrl());
        }
        intent.putExtra("share_target", target);
        intent.setPackage(WECHAT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            activity.runOnUiThread(() -> ToastUtil2.show("未安装微信"));
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
