package com.ixrinex.ixrinex._model;

/**
 * The weather last fetched: the temperature in kelvin as text, the place, the condition and its
 * icon code (such as "01d").
 */
public class WeatherInfo {

    /**
     * Kept as the text the service sent, not converted from kelvin, so callers must convert.
     */
    private final String temprature;
    private final String location;
    private final String condition;
    private final String icon;

    public WeatherInfo(String temprature, String location, String condition, String icon) {
        this.temprature = temprature;
        this.location = location;
        this.condition = condition;
        this.icon = icon;
    }

    public String getTemprature() {
        return temprature;
    }

    public String getLocation() {
        return location;
    }

    public String getWeatherConditiongString() {
        return condition;
    }

    public String getWeatherIcon() {
        return icon;
    }
}
