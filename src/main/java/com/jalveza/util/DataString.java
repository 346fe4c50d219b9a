/*
 * Formats the current time's weekday name with Locale.CHINA in the default time zone.
 */
package com.jalveza.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataString {
    /**
     * Today's weekday, "星期一" to "星期日".
     */
    public static String StringData() {
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date());
    }
}
