/*
 * Maps a weather text to a mipmap icon id by substring tests, with night variants layered on top.
 */
package com.jalveza.util;

import com.jalveza.weatherjx.R;

public class IconBitmap {
    /**
     * The icon for a weather text, or null when the text is unknown.
     */
    public static Integer getDayBiamap(String weather) {
        // The tests run in a fixed order and the first hit wins, so a text matching both the
        // w_snow and the w_rain keys gets w_snow.
        if (weather == null) {
            return null;
        } else if (weather.contains("雪")) {
            return R.mipmap.w_snow;
        } else if (weather.contains("雨")) {
            return R.mipmap.w_rain;
        } else if (weather.contains("阴")) {
            return R.mipmap.w_overcast;
        } else if (weather.contains("云")) {
            return R.mipmap.w_cloudy;
        } else if (weather.contains("晴")) {
            return R.mipmap.w_sunny;
        }
        return null;
    }

    /**
     * As getDayBiamap, with the night icons for sunny and cloudy.
     */
    public static Integer getNightBiamap(String weather) {
        Integer icon = getDayBiamap(weather);
        // The null check must come first: comparing the Integer with an int unboxes it, and
        // unboxing null throws.
        if (icon != null && icon == R.mipmap.w_sunny) {
            return R.mipmap.w_sunny_night;
        } else if (icon != null && icon == R.mipmap.w_cloudy) {
            return R.mipmap.w_cloudy_night;
        }
        return icon;
    }
}
