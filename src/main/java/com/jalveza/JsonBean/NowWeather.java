/*
 * Gson target for the current conditions, all kept as text, with the distance and pressure unit
 * strings nested in Units. Field names must equal the document's keys, spelling included, for Gson
 * to fill them; an absent key leaves its field null.
 */
package com.jalveza.JsonBean;

public class NowWeather {
    /**
     * Read as "H:mm" times; HomeScreenTest sets both to switch the later-day rows' icons between
     * day and night.
     */
    private String sunrise;
    private String sunset;
    private String temperature;
    private String humidity;
    private String visibility;
    private String uitraviolet_intensity;
    private String precipitation_probability;
    private String wind;
    private String pressure;
    private Units units;

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getUitraviolet_intensity() {
        return uitraviolet_intensity;
    }

    public String getPrecipitation_probability() {
        return precipitation_probability;
    }

    public String getWind() {
        return wind;
    }

    public String getPressure() {
        return pressure;
    }

    public Units getUnits() {
        return units;
    }

    public static class Units {
        private String distance;
        private String pressure;

        public String getDistance() {
            return distance;
        }

        public String getPressure() {
            return pressure;
        }
    }
}
