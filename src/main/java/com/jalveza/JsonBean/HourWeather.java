/*
 * Gson target for one hour; tq is that hour's weather text.
 */
package com.jalveza.JsonBean;

public class HourWeather {
    private String tq;

    public String getTq() {
        return tq;
    }
}
