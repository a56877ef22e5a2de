/*
 * Checks two home-screen widget rules under Robolectric: ArcMenu moving an end item round to the
 * other side when the items are shifted, and WeatherIconUtils picking a night or day icon by the
 * local hour. atHour sets that hour by changing the JVM's default time zone.
 */
package com.belvavia.idb.common.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.belvavia.idb.R;
import com.belvavia.idb.common.util.DisplayUtils;
import com.belvavia.idb.common.widget.arcmenu.ArcImageView;
import com.belvavia.idb.common.widget.arcmenu.ArcMenu;
import com.belvavia.idb.common.widget.weather.WeatherIconUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HomeWidgetRulesTest {

    /**
     * Moves every item by distance and then calls check, which the test expects to wrap any item
     * pushed past an edge.
     */
    static void shift(ArcMenu arc, int distance) {
        for (int i = 0; i < arc.getChildCount(); i++) {
            ArcImageView item = (ArcImageView) arc.getChildAt(i);
            item.setSelfX(item.getSelfX() + distance);
        }
        arc.check();
    }

    @Test
    public void arcMenuWrapsAroundBothWays() {
        Context context = RuntimeEnvironment.getApplication();
        int width = DisplayUtils.getScreenWidth(context);
        ArcMenu arc = new ArcMenu(context);
        for (int i = 0; i < 5; i++) {
            arc.addView(new ArcImageView(context));
        }
        // Laid out at screen width by 300, the five items sit one gap apart, so the last starts at
        // gap/2 + 4*gap.
        arc.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        arc.layout(0, 0, width, 300);
        int gap = width / 5;
        ArcImageView last = (ArcImageView) arc.getChildAt(4);

        // With width 1000, gap is 200: the last item moves from 900 to 1100, past the right edge,
        // and comes round to 100.
        shift(arc, gap); // room on the left: the right end item comes round to the left
        assertEquals(gap / 2, last.getSelfX());
        // The last item moves from 100 to -100, past the left edge, and goes back to 900.
        shift(arc, -gap); // room on the right again: the left end item goes back round
        assertEquals(gap / 2 + 4 * gap, last.getSelfX());

        shift(arc, gap);
        arc.requestLayout(); // a new layout puts the items back in child order
        arc.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        arc.layout(0, 0, width, 300);
        // After the new layout the last item is at 900 again, so +200 brings it round to 100;
        // without that reset it would have gone from 100 to 300.
        shift(arc, gap);
        assertEquals(gap / 2, last.getSelfX());
    }

    /** Runs the check at the given local hour, by moving the default time zone. */
    static void atHour(int hour, Runnable check) {
        TimeZone saved = TimeZone.getDefault();
        // For hour 23 at UTC hour 5: floorMod(18, 24) is 18, which becomes -6 below, and UTC-6
        // reads 23; for hour 7 at UTC 5 the offset is +2.
        int offset = Math.floorMod(hour - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        // Folding offsets above 12 down by 24 keeps them between -11 and +12.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 12 ? offset - 24 : offset)));
        try {
            check.run();
        } finally {
            // Restored in finally, so a failing assertion does not leave the changed zone behind
            // for other tests.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void weatherIconsFollowTheNightTable() {
        atHour(23, () -> {
            assertEquals(R.drawable.ic_nightsunny_big, WeatherIconUtils.getWeatherIcon(0));
            assertEquals(R.drawable.ic_nightrain_big, WeatherIconUtils.getWeatherIcon(11));
            // A code with no night entry falls back to its day icon.
            assertEquals("no night icon: the day one", R.drawable.ic_haze_big, WeatherIconUtils.getWeatherIcon(24));
            assertEquals(R.drawable.ic_default_big, WeatherIconUtils.getWeatherIcon(99));
        });
        // Hour 7 already counts as day while hour 6 is still night; the two checks sit on either
        // side of that boundary.
        atHour(7, () -> assertEquals(R.drawable.ic_sunny_big, WeatherIconUtils.getWeatherIcon(0)));
        atHour(6, () -> assertEquals(R.drawable.ic_nightsunny_big, WeatherIconUtils.getWeatherIcon(0)));
    }
}
