/*
 * One static helper: idle the main looper, test the condition, and repeat every 20 ms until it
 * holds or ten seconds have passed.
 */
package com.brarevex.islamicstatusactivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until work of other threads (the category load, Glide, the save task) has
 * reached the screen.
 */
final class Screens {
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        // Idling once before the first check runs work that is already posted, so a condition that
        // queued work satisfies passes without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            // assertTrue turns a hang into a test failure that names what was awaited.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
