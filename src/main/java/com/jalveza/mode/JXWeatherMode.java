/*
 * Gson target for the whole document, its fields named after the top-level keys weather1,
 * weather2, weather3 and promotion. A newly constructed instance has every field null until Gson
 * fills it; HomeScreenTest indexes weather2 by the current hour.
 */
package com.jalveza.mode;

import com.jalveza.JsonBean.DaysWeather;
import com.jalveza.JsonBean.HourWeather;
import com.jalveza.JsonBean.NowWeather;
import com.jalveza.JsonBean.Promotion;

import java.util.List;

/**
 * The weather document: the forecast days, the hours of today, the current weather and the
 * promotions.
 */
public class JXWeatherMode {
    private DaysWeather weather1;
    private List<HourWeather> weather2;
    private NowWeather weather3;
    private List<Promotion> promotion;

    public DaysWeather getWeather1() {
        return weather1;
    }

    public List<HourWeather> getWeather2() {
        return weather2;
    }

    public NowWeather getWeather3() {
        return weather3;
    }

    public List<Promotion> getPromotion() {
        return promotion;
    }
}
