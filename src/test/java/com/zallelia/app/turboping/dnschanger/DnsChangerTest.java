/*
 * Runs the whole DNS changer loop under Robolectric: MainActivity, its presenter, the shared
 * EventBus and a real DNSService. The VPN builder is shadowed so it records DNS servers. The start
 * helper walks the user's path by hand, because Robolectric runs no service that is merely
 * started. Each test then reads the screen's labels to see the bus events arrive.
 */
package com.zallelia.app.turboping.dnschanger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.zallelia.app.turboping.R;
import com.zallelia.app.turboping.TurboPingApp;
import com.zallelia.app.turboping.stubs.ShadowVpnServiceBuilder;
import com.zallelia.app.turboping.utils.events.ServiceStartedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DnsChangerTest {

    /**
     * Robolectric creates the manifest's Application, so the cast gives the same bus that the
     * service and presenter use.
     */
    private final TurboPingApp app = (TurboPingApp) RuntimeEnvironment.getApplication();

    @Test
    public void startingSetsBothDnsServersAndShowsTheRunningModel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DNSService service = start(activity, "1.1.1.1", "8.8.8.8");
        // Both servers were added, primary first.
        assertEquals(List.of("1.1.1.1", "8.8.8.8"), ShadowVpnServiceBuilder.lastEstablished.dnsServers);
        // Proves the service was injected from the app component.
        assertSame(app.getEventBus(), service.eventBus);
        assertShows(activity, R.string.status_running, "1.1.1.1", "8.8.8.8");
    }

    @Test
    public void stoppingShowsStoppedAndStopsTheService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty secondary still starts the service.
        DNSService service = start(activity, "1.1.1.1", "");
        // The screen now shows running, so this click asks for a stop.
        activity.findViewById(R.id.button).performClick();
        assertEquals(activity.getString(R.string.status_stopped), text(activity, R.id.status));
        // The stop request reached the service through the bus, and it called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void emptyPrimaryAddressIsRefusedWithASnackbarThatLiftsTheButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = activity.findViewById(R.id.button);
        button.performClick();
        // Lets the snackbar's posted show and animation run.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(activity.getString(R.string.primary_dns_empty),
                text(activity, com.google.android.material.R.id.snackbar_text));
        // snackbar_text sits in the content layout, whose parent is the SnackbarLayout.
        View snackbar = (View) activity.findViewById(com.google.android.material.R.id.snackbar_text).getParent().getParent();
        assertTrue(snackbar instanceof Snackbar.SnackbarLayout);
        // The button is expected to move up by the snackbar's full height, within half a pixel.
        assertEquals(-snackbar.getHeight(), button.getTranslationY(), 0.5f);
    }

    @Test
    public void reopenedScreenShowsTheRunningService() {
        // Leaves a DNSService subscribed to the bus with its model set.
        start(Robolectric.buildActivity(MainActivity.class).setup().get(), "9.9.9.9", "149.112.112.112");
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DNSService.class);
        // Makes the running-service list report DNSService, which the presenter's check is
        // expected to see.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new screen's start request in onResume made the old service re-post its status and
        // model.
        assertShows(reopened, R.string.status_running, "9.9.9.9", "149.112.112.112");
    }

    @Test
    public void recreatedScreenLeavesOnlyTheNewPresenterOnTheBus() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = controller.get();
        // recreate() destroys the first activity, whose onDestroy unsubscribed its presenter.
        MainActivity rotated = controller.recreate().get();
        app.getEventBus().post(new ServiceStartedEvent());
        // The old screen never got the event, so it still shows stopped.
        assertEquals(old.getString(R.string.status_stopped), text(old, R.id.status));
        assertEquals(rotated.getString(R.string.status_running), text(rotated, R.id.status));
    }

    @Test
    public void componentNeedsModuleAndAppComponent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertThrows(IllegalStateException.class, () -> DaggerDnsChangerComponent.builder().setAppComponent(app).build());
        assertThrows(IllegalStateException.class,
                () -> DaggerDnsChangerComponent.builder().setModule(new DnsChangerModule(activity)).build());
    }

    /** Types the addresses, taps the button, gives the VPN consent and runs the service that was asked for. */
    private DNSService start(MainActivity activity, String primary, String secondary) {
        ((EditText) activity.findViewById(R.id.firstDns)).setText(primary);
        ((EditText) activity.findViewById(R.id.secondDns)).setText(secondary);
        activity.findViewById(R.id.button).performClick();
        // Consent is asked for by starting the prepare() intent for a result; the test answers it
        // with RESULT_OK.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        // Robolectric only records the start, so the service is built from the captured intent.
        Intent intent = shadowOf(app).getNextStartedService();
        // create() runs onCreate, which injects and subscribes; startCommand(0, 1) runs
        // onStartCommand with no flags and start id 1.
        return Robolectric.buildService(DNSService.class, intent).create().startCommand(0, 1).get();
    }

    private static void assertShows(MainActivity activity, int status, String primary, String secondary) {
        assertEquals(activity.getString(status), text(activity, R.id.status));
        assertEquals(activity.getString(R.string.dns_model, primary, secondary), text(activity, R.id.dnsModel));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
