/*
 * Polls a condition on the test thread, idling Robolectric's main looper between checks.
 */
package com.belvavia.idb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Idles the main looper until a condition holds, for at most ten seconds. */
public class Wait {

    public static void until(BooleanSupplier done) {
        // The ten seconds count from the call.
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before any idling, so one that already holds returns without
        // running the looper.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
