/*
 * Gson target for the forecast object; resultvalue holds one entry per day.
 */
package com.jalveza.JsonBean;

import java.util.List;

public class DaysWeather {
    private List<FifteenWeather> resultvalue;

    public List<FifteenWeather> getResultvalue() {
        return resultvalue;
    }
}
