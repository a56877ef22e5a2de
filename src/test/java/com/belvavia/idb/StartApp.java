/*
 * Builds MainActivity under Robolectric while the class-wide server runs, idles the main looper
 * until the weather text fills in and a fixed pause has passed, then draws the decor view into a
 * bitmap and writes it as a PNG.
 */
package com.belvavia.idb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.belvavia.idb.mvp.view.activity.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): runs the backend stand-in, launches MainActivity in the host, lets
 * the home page fill and writes a screenshot of its window to target/start.png. Not part of the
 * test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Starts the server before the test and stops it afterwards.
     */
    @ClassRule
    public static final Backend backend = new Backend();

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView weather = (TextView) main.findViewById(R.id.weather_description);
        // Non-empty weather text is the sign that the home page has received its data.
        Wait.until(() -> weather.length() > 0);
        // The two seconds count from when the weather arrived; Wait.until keeps idling the looper
        // meanwhile, and its ten-second limit is well above this.
        long settle = System.currentTimeMillis() + 2000;
        Wait.until(() -> System.currentTimeMillis() > settle); // the pictures arrive
        View window = main.getWindow().getDecorView();
        // NATIVE graphics mode is what lets draw put real pixels into this bitmap, which is sized
        // to the whole window.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The path is relative to the working directory, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}
