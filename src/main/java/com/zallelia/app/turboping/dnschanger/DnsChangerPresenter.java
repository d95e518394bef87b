/*
 * Connects the view, the shared EventBus and Android system services. Bus events become status and
 * model updates on the view, and user actions become ServiceStartRequest or ServiceStopRequest
 * posts. startDnsService launches DNSService directly with a chosen model. isServiceRunning
 * queries ActivityManager for DNSService. unsubscribe disposes the subscription taken in the
 * constructor; until it is called, bus events keep reaching the view.
 */
package com.zallelia.app.turboping.dnschanger;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.zallelia.app.turboping.model.DnsModel;
import com.zallelia.app.turboping.utils.EventBus;
import com.zallelia.app.turboping.utils.events.ModelEvent;
import com.zallelia.app.turboping.utils.events.ServiceStartRequest;
import com.zallelia.app.turboping.utils.events.ServiceStartedEvent;
import com.zallelia.app.turboping.utils.events.ServiceStopRequest;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Relays bus events to the view and posts start and stop requests. It subscribes in the
 * constructor, so every instance listens from the moment it is created until unsubscribe.
 */
class DnsChangerPresenter {

    private DnsChangerView view;
    private EventBus eventBus;
    private Context context;
    private Disposable subscription;

    public DnsChangerPresenter(DnsChangerView view, EventBus eventBus, Context context) {
        this.view = view;
        this.eventBus = eventBus;
        this.context = context;
        subscribeToEvents();
    }

    private void subscribeToEvents() {
        // No scheduler is applied, so accept runs synchronously on whichever thread calls
        // EventBus.post. Event types other than the three below are ignored.
        subscription = eventBus.getSubject().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof ServiceStartedEvent) {
                    view.setStatus(1);
                } else if (o instanceof ServiceStopRequest) {
                    // Status drops to 0 as soon as a stop is requested, without waiting for any
                    // confirmation. Status 1, by contrast, is set only after a
                    // ServiceStartedEvent.
                    view.setStatus(0);
                } else if (o instanceof ModelEvent) {
                    view.showDnsModel(((ModelEvent) o).getModel());
                }
            }

        });
    }

    /**
     * Only posts a request; starting happens in whatever listens on the bus, not here.
     */
    public void requestStart() {
        eventBus.post(new ServiceStartRequest());
    }

    public boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String serviceClassName = DNSService.class.getName();
        // Integer.MAX_VALUE asks for the list without a size cap. A match is made on the fully
        // qualified class name, so the first hit returns true and an empty list returns false.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The view is updated before startService, so the model shows at once regardless of whether
     * the service starts. The service reads the model back under the extra key "DNSModelIntent".
     */
    void startDnsService(DnsModel model) {
        Intent intent = new Intent(context, DNSService.class);
        intent.putExtra("DNSModelIntent", model);
        view.showDnsModel(model);
        context.startService(intent);
    }

    void requestStop() {
        eventBus.post(new ServiceStopRequest());
    }

    /**
     * The subscription is assigned in the constructor, so it is set whenever this runs.
     */
    void unsubscribe() {
        subscription.dispose();
    }
}
