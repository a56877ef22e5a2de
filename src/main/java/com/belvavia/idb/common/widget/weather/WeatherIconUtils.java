/*
 * Turns a numeric weather code into a drawable resource id. getWeatherIcon first asks isNight
 * whether the device clock's hour lies in the night window. If it does, some codes return a night
 * drawable at once, and all other codes fall through to the day table. Codes with no day entry,
 * such as negatives or anything above 24, get the default icon. Nothing is kept between calls:
 * each call reads the clock and builds its own formatter.
 */
package com.belvavia.idb.common.widget.weather;

import com.belvavia.idb.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WeatherIconUtils {

    /**
     * Private, so the class is used only through its static methods.
     */
    private WeatherIconUtils() {

    }

    public static int getWeatherIcon(int type) {
        int weatherIcon = R.drawable.ic_heavyrain_big;
        // Night is checked before the day table, so after dark a code with a night entry never
        // reaches the day switch. For example, code 8 at 20:00 gives the night rain icon, and at
        // 10:00 it gives the shower icon.
        if (isNight(System.currentTimeMillis())) {
            switch (type) {
                case 0: {
                    //晴
                    weatherIcon = R.drawable.ic_nightsunny_big;
                    return weatherIcon;
                }
                case 1: {
                    //多云
                    weatherIcon = R.drawable.ic_nightcloudy_big;
                    return weatherIcon;
                }
                // Codes 6, 8, 9 and 10 share one night drawable, though by day they map to three
                // different ones.
                case 6:
                case 8:
                case 9:
                case 10: {
                    //雨
                    weatherIcon = R.drawable.ic_nightrain_big;
                    return weatherIcon;
                }

                case 11: {
                    //雨
                    weatherIcon = R.drawable.ic_nightrain_big;
                    return weatherIcon;
                }
                // Codes 13 to 17 all give the same night snow drawable, while by day code 15 has
                // its own heavy-snow icon.
                case 13:
                case 14:
                case 16:
                case 17:
                case 15: {
                    //夜间雪
                    weatherIcon = R.drawable.ic_nightsnow_big;
                    return weatherIcon;
                }


                // Codes without a night entry, such as 2, 7 or 12, leave this switch and get their
                // day icon even at night.
                default: {
                    break;
                }


            }
        }
        // Every code from 0 to 24 has a case, and several share a drawable: 18 to 21 all give the
        // sandstorm icon, and 5, 6 and 9 the heavy-rain icon.
        switch (type) {
            case 0: {
                //晴
                weatherIcon = R.drawable.ic_sunny_big;
                break;
            }
            case 1: {
                //多云
                weatherIcon = R.drawable.ic_cloudy_big;
                break;
            }
            case 2: {
                //阴
                weatherIcon = R.drawable.ic_overcast_big;
                break;
            }
            case 3: {
                //龙卷风
                weatherIcon = R.drawable.tornado_day_night;
                break;
            }
            case 4: {
                //暴风雨
                weatherIcon = R.drawable.hurricane_day_night;
                break;
            }
            case 5: {
                weatherIcon = R.drawable.ic_heavyrain_big;
                break;
            }
            case 6: {
                weatherIcon = R.drawable.ic_heavyrain_big;
                break;
            }
            case 7: {
                //雷阵雨
                weatherIcon = R.drawable.ic_thundeshower_big;
                break;
            }
            case 8: {
                //阵雨
                weatherIcon = R.drawable.ic_shower_big;
                break;
            }
            case 9: {
                weatherIcon = R.drawable.ic_heavyrain_big;
                break;
            }
            case 10: {
                weatherIcon = R.drawable.ic_moderraterain_big;
                break;
            }
            case 11: {
                weatherIcon = R.drawable.ic_lightrain_big;
                break;
            }
            case 12: {
                //雨夹雪
                weatherIcon = R.drawable.ic_sleet_big;
                break;
            }
            case 13: {
                weatherIcon = R.drawable.ic_snow_big;
                break;
            }
            case 14: {
                weatherIcon = R.drawable.ic_snow_big;
                break;
            }
            case 15: {
                weatherIcon = R.drawable.ic_heavysnow_big;
                break;
            }
            case 16: {
                weatherIcon = R.drawable.ic_snow_big;
                break;
            }
            case 17: {
                weatherIcon = R.drawable.ic_snow_big;
                break;
            }
            case 18: {
                weatherIcon = R.drawable.ic_sandstorm_big;
                break;
            }
            case 19: {
                weatherIcon = R.drawable.ic_sandstorm_big;

                break;
            }
            case 20: {
                weatherIcon = R.drawable.ic_sandstorm_big;
                break;
            }
            case 21: {
                weatherIcon = R.drawable.ic_sandstorm_big;
                break;
            }
            case 22: {
                weatherIcon = R.drawable.freezing_rain_day_night;
                break;
            }
            case 23: {
                weatherIcon = R.drawable.ic_dust_big;
                break;
            }
            case 24: {
                weatherIcon = R.drawable.ic_haze_big;
                break;
            }
            // Any code outside 0 to 24, for example -1 or 30, gets the default icon.
            default: {
                weatherIcon = R.drawable.ic_default_big;
                break;
            }
        }
        return weatherIcon;
    }

    /**
     * 判断当前时间是否为夜晚
     */
    public static boolean isNight(long time) {
        boolean night = false;
        // A new formatter is made on each call, and the 24-hour HH pattern gives two digits from
        // 00 to 23 for the current system time.
        SimpleDateFormat df = new SimpleDateFormat("HH", Locale.CHINA); //设置时间格式
        String timeStr = df.format(new Date(System.currentTimeMillis()));
        try {
            int timeHour = Integer.parseInt(timeStr);//小时
            // Both bounds are inclusive, so 18:00 through 06:59 count as night: hour 6 is night
            // and hour 7 is day.
            if (timeHour >= 18 || timeHour <= 6) {
                night = true;
            }
        } catch (NumberFormatException e) {
            // If the hour cannot be parsed, the trace is printed and night stays false, so the
            // caller falls back to day icons.
            e.printStackTrace();
        }

        return night;
    }

}
