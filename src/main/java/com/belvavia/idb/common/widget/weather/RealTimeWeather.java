/*
 * An immutable holder for the current weather as read from the service: an animation type code,
 * the temperature text and the weather name, stored as passed.
 */
package com.belvavia.idb.common.widget.weather;

/**
 * The weather now: its code (0–24, see WeatherIconUtils), temperature and name.
 */
public class RealTimeWeather {
    private final int animation_type;
    private final String temp;
    private final String weather_name;

    public RealTimeWeather(int animation_type, String temp, String weather_name) {
        this.animation_type = animation_type;
        this.temp = temp;
        this.weather_name = weather_name;
    }

    public int getAnimation_type() {
        return animation_type;
    }

    public String getTemp() {
        return temp;
    }

    public String getWeather_name() {
        return weather_name;
    }
}
