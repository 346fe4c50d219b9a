/*
 * Gson target for one forecast day, with every value kept as the document's text. DrawView parses
 * htemp and ltemp as integers, and the calendar row in HomeScreenTest depends on date_nl of entry
 * 1.
 */
package com.jalveza.JsonBean;

import java.util.List;

public class FifteenWeather {
    private String date;
    private String week;
    private String weather;
    private String ltemp;
    private String htemp;
    private List<String> date_nl;
    private String y;
    private String j;

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getWeather() {
        return weather;
    }

    public String getLtemp() {
        return ltemp;
    }

    public String getHtemp() {
        return htemp;
    }

    public List<String> getDate_nl() {
        return date_nl;
    }

    public String getY() {
        return y;
    }

    public String getJ() {
        return j;
    }
}
