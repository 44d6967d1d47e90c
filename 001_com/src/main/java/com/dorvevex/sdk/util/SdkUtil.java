/*
 * Static helpers with no shared state: URL classification by prefix and by parsed scheme, an
 * activity-resolution check through the package manager, image loading through a located
 * ImageLoader service, and a lenient parser for rating text.
 */
package com.dorvevex.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.service.ImageLoader;

import java.util.List;

/** URL, image and rating helpers of the ad renderer. */
public class SdkUtil {
    public static boolean isWebUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** A URL with a scheme other than http(s), e.g. an app's deep link. */
    public static boolean isSchemeUrl(String url) {
        if (TextUtils.isEmpty(url) || isWebUrl(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return !TextUtils.isEmpty(scheme);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // True when at least one activity matches the intent.
        List<?> list = context.getPackageManager().queryIntentActivities(intent, 0);
        return list != null && !list.isEmpty();
    }

    public static void loadImage(ImageView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        ServiceLocator.get(ImageLoader.class).load(view.getContext(), view, url, 0, 0, 0);
    }

    /** A mark such as "4.5" or "4.5分"; 0 when there is no number. */
    public static float parseRating(String mark) {
        if (TextUtils.isEmpty(mark)) {
            return 0f;
        }
        StringBuilder digits = new StringBuilder();
        for (char c : mark.trim().toCharArray()) {
            // Leading text is skipped, digits and the first dot are kept, and the first other
            // character after a kept one stops the scan: "4.5.1" yields "4.5".
            if (Character.isDigit(c) || (c == '.' && digits.indexOf(".") < 0)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        try {
            // A lone "." fails parseFloat and falls through to the catch, giving 0.
            return digits.length() == 0 ? 0f : Float.parseFloat(digits.toString());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
