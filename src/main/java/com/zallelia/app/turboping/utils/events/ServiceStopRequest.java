package com.zallelia.app.turboping.utils.events;

/**
 * Asks DNSService to close its interface and stop.
 */
public class ServiceStopRequest {
}
