/*
 * Holds the server base address, the temperature label and an inclusive time-of-day window test
 * that falls back to defaults for unreadable times.
 */
package com.jalveza.util;

import android.content.Context;

import com.jalveza.weatherjx.R;

import java.util.Calendar;
import java.util.Date;

public class WeatherConstant {
    /**
     * The weather server. The document and the promotion images are read under it.
     */
    public static String HOST = "http://203.0.113.10/";

    public static String getTempratureSymbol(Context context, String temperature) {
        return temperature + context.getString(R.string.temperature_symbol);
    }

    /**
     * True while the time of day of date is from begin until end, both given as "H:mm". A missing
     * or unreadable begin or end is replaced by defBegin or defEnd.
     */
    public static boolean isInDate(Date date, String begin, String end, String defBegin, String defEnd) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        // Compares minutes since midnight, both ends inclusive. At 7:00, now is 420, so a begin of
        // "07:28" (448) fails, while "7点" falls back to "6:30" (390) and passes. A window whose
        // begin is after its end, such as 23:59 to 00:00, matches no time.
        return now >= getMinutes(begin, defBegin) && now <= getMinutes(end, defEnd);
    }

    private static int getMinutes(String time, String def) {
        // String.matches needs the whole text to fit, so "07:28 " with a trailing space falls back
        // to def.
        String[] s = (time != null && time.matches("\\d{1,2}:\\d{2}") ? time : def).split(":");
        return Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
    }
}
