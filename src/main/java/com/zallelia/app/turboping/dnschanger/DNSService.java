/*
 * Keeps one VPN interface at a time. onStartCommand reads the DnsModel from the intent and
 * replaces any open interface with one whose DNS servers are the model's non-empty addresses. It
 * then posts ServiceStartedEvent and ModelEvent on the shared bus. The subscription made in
 * onCreate handles stop requests and, once a model is set, start requests. onDestroy ends that
 * subscription before closing the interface.
 */
package com.zallelia.app.turboping.dnschanger;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.google.gson.Gson;
import com.zallelia.app.turboping.R;
import com.zallelia.app.turboping.di.component.AppComponent;
import com.zallelia.app.turboping.model.DnsModel;
import com.zallelia.app.turboping.utils.EventBus;
import com.zallelia.app.turboping.utils.events.ModelEvent;
import com.zallelia.app.turboping.utils.events.ServiceStartRequest;
import com.zallelia.app.turboping.utils.events.ServiceStartedEvent;
import com.zallelia.app.turboping.utils.events.ServiceStopRequest;

import java.io.IOException;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Holds a VPN interface whose DNS servers are the model's addresses, and answers the bus's start
 * and stop requests.
 */
public class DNSService extends VpnService {

    EventBus eventBus;
    Context context;
    Gson gson;
    private Disposable subscription;
    private ParcelFileDescriptor vpnInterface;
    /**
     * Null until the first onStartCommand, so a start request that comes earlier posts nothing.
     */
    private DnsModel model;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come before the subscription below, which reads eventBus.
        AppComponent appComponent = (AppComponent) getApplication();
        DnsServiceMembersInjector.create(appComponent::getEventBus, appComponent::getContext, appComponent::getGson)
                .injectMembers(this);
        subscription = eventBus.getSubject().subscribe(event -> {
            if (event instanceof ServiceStopRequest) {
                closeInterface();
                stopSelf();
            } else if (event instanceof ServiceStartRequest && model != null) {
                postStarted();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DnsModel dnsModel = (DnsModel) intent.getSerializableExtra("DNSModelIntent");
        Builder builder = new Builder().setSession(getString(R.string.app_name)).addAddress("10.0.0.2", 32);
        for (String address : new String[]{dnsModel.getFirstDns(), dnsModel.getSecondDns()}) {
            if (!address.isEmpty()) {
                builder.addDnsServer(address);
            }
        }
        // Closing first makes a second start replace the old interface rather than leave it open.
        closeInterface();
        vpnInterface = builder.establish();
        model = dnsModel;
        postStarted();
        // If the system kills the service, it is restarted with the same intent, so the same
        // addresses are applied again.
        return START_REDELIVER_INTENT;
    }

    private void postStarted() {
        eventBus.post(new ServiceStartedEvent());
        eventBus.post(new ModelEvent(model));
    }

    private void closeInterface() {
        if (vpnInterface == null) {
            return;
        }
        try {
            vpnInterface.close();
        } catch (IOException e) {
            Timber.e(e, "Closing the VPN interface failed");
        }
        // Cleared even when close fails, so a later call does not try the same descriptor again;
        // this also makes the second close in onDestroy after a stop request return at the null
        // check.
        vpnInterface = null;
    }

    @Override
    public void onDestroy() {
        subscription.dispose();
        closeInterface();
        super.onDestroy();
    }
}
