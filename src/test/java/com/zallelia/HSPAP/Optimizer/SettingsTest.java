/*
 * Drives the Settings activity under Robolectric in three areas. Six switches act as a single
 * choice saved in the "Interval" preferences. A rewarded video unlocks an add-on whose flag is
 * kept in "RewardVideo". Two ways lead back to MainActivity. After each change a fresh activity is
 * built, which shows the state was saved and not only displayed.
 */
package com.zallelia.HSPAP.Optimizer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zallelia.app.turboping.R;
import com.zallelia.app.turboping.dnschanger.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Exactly one of these is expected to be checked at any time.
     */
    private static final int[] SWITCHES = {R.id.switch1, R.id.switch2, R.id.switch3, R.id.switch4, R.id.switch5, R.id.switch6};

    @Test
    public void checkingAnIntervalStoresItAndUnchecksTheOthers() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // With no saved preference, switch3 is the one checked.
        assertChecked(settings, R.id.switch3);
        ((SwitchCompat) settings.findViewById(R.id.switch5)).setChecked(true);
        // Checking switch5 is expected to store "3000" under "time" and uncheck the rest.
        assertEquals("3000", settings.getSharedPreferences("Interval", 0).getString("time", null));
        assertChecked(settings, R.id.switch5);
        assertChecked(Robolectric.buildActivity(Settings.class).setup().get(), R.id.switch5);
    }

    @Test
    public void earnedRewardEnablesTheTurboAddon() {
        Settings settings = Robolectric.buildActivity(Settings.class).create().start().resume().get();
        TextView addon = settings.findViewById(R.id.SCBSwitch);
        View video = settings.findViewById(R.id.btnVideo);
        assertEquals(settings.getString(R.string.turbo_hspa_addon_disabled), addon.getText());
        // The rewarded ad answers on the main looper, which has not run yet.
        video.performClick();
        // So the first click leaves the add-on disabled and shows no toast.
        assertEquals(settings.getString(R.string.turbo_hspa_addon_disabled), addon.getText());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Runs the posted load answer; the ads stub reports loaded only while the shadow network
        // is connected.
        shadowOf(getMainLooper()).idle();
        // The stubbed show grants the reward at once, so this click alone sets the text, the
        // toast, the hidden button and the saved flag.
        video.performClick();
        String enabled = settings.getString(R.string.turbo_hspa_addon_enabled);
        assertEquals(enabled, addon.getText());
        assertEquals(enabled, ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, video.getVisibility());
        assertTrue(settings.getSharedPreferences("RewardVideo", 0).getBoolean("checkreward", false));

        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals(enabled, ((TextView) again.findViewById(R.id.SCBSwitch)).getText());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.btnVideo).getVisibility());
    }

    @Test
    public void backButtonFinishesAndBackKeyDoesNot() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        // The system back key opens MainActivity but leaves Settings open, while the screen's own
        // back button also finishes it.
        settings.onBackPressed();
        assertOpensMainActivity(settings);
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.btnback).performClick();
        assertOpensMainActivity(settings);
        assertTrue(settings.isFinishing());
    }

    private static void assertChecked(Settings settings, int checked) {
        for (int id : SWITCHES) {
            assertEquals(id == checked, ((SwitchCompat) settings.findViewById(id)).isChecked());
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks only the start
     * made since the previous one.
     */
    private static void assertOpensMainActivity(Settings settings) {
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
