/*
 * DNSService posts it right after ServiceStartedEvent, on each start and on each answered start
 * request.
 */
package com.zallelia.app.turboping.utils.events;

import com.zallelia.app.turboping.model.DnsModel;

/**
 * Carries the DnsModel that DNSService runs with.
 */
public class ModelEvent {

    private final DnsModel model;

    public ModelEvent(DnsModel model) {
        this.model = model;
    }

    public DnsModel getModel() {
        return model;
    }
}
