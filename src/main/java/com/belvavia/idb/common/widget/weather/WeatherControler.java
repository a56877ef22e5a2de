/*
 * Parses the weather service's JSON answer for one city into a RealTimeWeather, after checking
 * that the answer names that city.
 */
package com.belvavia.idb.common.widget.weather;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherControler {

    /**
     * Reads the weather service's answer, {"city_code": ..., "realtime": {"animation_type": ...,
     * "temp": ..., "weather_name": ...}}; an answer for another city is an error.
     */
    public static RealTimeWeather convertToNewRealTime(Context context, String weatherJson, String cityCode) throws JSONException {
        JSONObject root = new JSONObject(weatherJson);
        // A missing key, or an animation_type that is not a number, makes the org.json getters
        // throw JSONException, so callers deal with a bad answer and a wrong city in one place.
        if (!cityCode.equals(root.getString("city_code"))) {
            throw new JSONException("weather of another city: " + root.getString("city_code"));
        }
        JSONObject now = root.getJSONObject("realtime");
        return new RealTimeWeather(now.getInt("animation_type"), now.getString("temp"), now.getString("weather_name"));
    }
}
