/*
 * Checks two PauseScreen activities, one in dnschanger and one in com.zallelia.HSPAP.Optimizer.
 * Each is expected to start MainActivity with the extra "key" set to "1" and finish, after 3000
 * and 4000 ms. Whether an interstitial appeared is read from the "Ads" log that the ads stub
 * writes on show. The network shadow decides whether the stub's load succeeds.
 */
package com.zallelia.app.turboping;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.zallelia.app.turboping.dnschanger.MainActivity;
import com.zallelia.app.turboping.dnschanger.PauseScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PauseScreenTest {

    @Test
    public void launcherOpensMainActivityAfter3000msAndShowsTheInterstitial() {
        // Taken before setup(), so the deadlines count from the screen's creation.
        long start = SystemClock.uptimeMillis();
        Activity screen = Robolectric.buildActivity(PauseScreen.class).setup().get();
        // 2900 and 3100 ms bracket the 3000 ms hand-off: nothing may start before it, and the
        // start must have happened after it.
        idleUntil(start + 2900);
        assertNull(shadowOf(screen).getNextStartedActivity());
        idleUntil(start + 3100);
        assertHandedOff(screen);
        assertTrue(interstitialShown());
    }

    @Test
    public void launcherShowsNoInterstitialWhenNoneLoaded() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the stub fails the interstitial load, so nothing is shown and the
        // screen logs under "TAG" instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity screen = Robolectric.buildActivity(PauseScreen.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertHandedOff(screen);
        assertFalse(interstitialShown());
        // get(0) is the first message logged under that tag in this test.
        assertEquals("The interstitial ad wasn't ready yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }

    @Test
    public void otherPauseScreenHidesTheActionBarAndOpensMainActivityAfter4000ms() {
        long start = SystemClock.uptimeMillis();
        com.zallelia.HSPAP.Optimizer.PauseScreen screen =
                Robolectric.buildActivity(com.zallelia.HSPAP.Optimizer.PauseScreen.class).setup().get();
        assertFalse(screen.getSupportActionBar().isShowing());
        // Same bracketing as above, 100 ms either side of 4000.
        idleUntil(start + 3900);
        assertNull(shadowOf(screen).getNextStartedActivity());
        idleUntil(start + 4100);
        assertHandedOff(screen);
        assertTrue(interstitialShown());
    }

    @Test
    public void otherPauseScreenShowsNoInterstitialOnceStopped() {
        ActivityController<com.zallelia.HSPAP.Optimizer.PauseScreen> controller =
                Robolectric.buildActivity(com.zallelia.HSPAP.Optimizer.PauseScreen.class).setup();
        // Stopped before the hand-off, the screen still starts MainActivity but is expected to
        // show no interstitial.
        controller.pause().stop();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertHandedOff(controller.get());
        assertFalse(interstitialShown());
    }

    @Test
    public void backIsIgnoredOnBothScreens() {
        for (Class<? extends Activity> type : java.util.List.of(PauseScreen.class, com.zallelia.HSPAP.Optimizer.PauseScreen.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // Neither screen may be left with back before it hands off.
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
        }
    }

    /** Runs the main looper until the given uptime; setup() alone moves the clock on by some frames. */
    private static void idleUntil(long uptimeMillis) {
        // Idles for the time left until the deadline rather than for a fixed span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(uptimeMillis - SystemClock.uptimeMillis()));
    }

    private static void assertHandedOff(Activity screen) {
        // Consumes the queued intent, so call it once per screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("key"));
        assertTrue(screen.isFinishing());
    }

    private static boolean interstitialShown() {
        // Robolectric clears ShadowLog between tests, so any "Ads" entry comes from this test.
        return !ShadowLog.getLogsForTag("Ads").isEmpty();
    }
}
