/*
 * Codes match exactly and case-sensitively, so "Sunny", like any unlisted code, gets the unknown
 * icon.
 */
package com.ellefen.android.e;

import com.xinmeng.mediation.R;

/** The notification icon for a weather code (sunny, cloudy, rain, snow). */
public class WeatherIconUtil {
    public static int getIconResId(String icon) {
        // Checked first because a switch on a null String throws a NullPointerException.
        if (icon == null) {
            return R.drawable.xm_weather_unknown;
        }
        switch (icon) {
            case "sunny":
                return R.drawable.xm_weather_sunny;
            case "cloudy":
                return R.drawable.xm_weather_cloudy;
            case "rain":
                return R.drawable.xm_weather_rain;
            case "snow":
                return R.drawable.xm_weather_snow;
            default:
                return R.drawable.xm_weather_unknown;
        }
    }
}
