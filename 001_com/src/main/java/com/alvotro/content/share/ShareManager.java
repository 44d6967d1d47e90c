package com.alvotro.content.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.share.ShareItem;
import com.pelraria.busniess.share.ShareImageUtils;
import com.pelraria.lib.common.thread.MainThreadHandler;
import com.pelraria.lib.common.thread.ThreadUtil;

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

    /** The share items made from a card, handed on the main thread. */
    public interface ShareCallback {
        void onItemsReady(List<ShareItem> shareItems);
    }

    /** The view drawn into a bitmap of the given size (a card laid out off screen); null without a view. */
    public static Bitmap buildShareImage(View view, int width, int height) {
        if (view == null || width <= 0 || height <= 0) {
            return null;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The card with the QR code in its bottom right quarter (the QR code alone without a card),
     * saved as a file off the main thread; the callback gets the one item, or an empty list when
     * it can't be saved.
     */
    public static void prepareShareItems(Activity activity, final Bitmap qrCode, final Bitmap card, final ShareCallback callback) {
        ThreadUtil.execute(() -> {
            Bitmap image = qrCode;
            if (card != null) {
                image = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(image);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(card, 0, 0, null);
                int side = Math.min(card.getWidth(), card.getHeight()) / 4;
                int margin = side / 8;
                canvas.drawBitmap(qrCode, null, new Rect(card.getWidth() - side - margin, card.getHeight() - side - margin,
                        card.getWidth() - margin, card.getHeight() - margin), null);
            }
            File file = ShareImageUtils.saveBitmap(image, "share_upgrade.png");
            final List<ShareItem> items = new ArrayList<>();
            if (file != null) {
                ShareItem item = new ShareItem();
                item.setBitmap(image);
                item.setFile(file);
                item.setType(2);
                items.add(item);
            }
            MainThreadHandler.getInstance().post(() -> {
                if (callback != null && !activity.isFinishing()) {
                    callback.onItemsReady(items);
                }
            });
        });
    }
}
