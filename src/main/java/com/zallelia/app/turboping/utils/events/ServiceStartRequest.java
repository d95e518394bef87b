package com.zallelia.app.turboping.utils.events;

/**
 * Asks a running DNSService to post its ServiceStartedEvent and ModelEvent again.
 */
public class ServiceStartRequest {
}
