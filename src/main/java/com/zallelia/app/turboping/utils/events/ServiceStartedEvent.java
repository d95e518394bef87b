package com.zallelia.app.turboping.utils.events;

/**
 * Posted by DNSService once its interface is up.
 */
public class ServiceStartedEvent {
}
