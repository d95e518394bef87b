/*
 * Holds the two addresses as typed, unchecked; Serializable so it can travel as an intent extra.
 * An empty secondary is allowed, and DNSService then adds only one server.
 */
package com.zallelia.app.turboping.model;

import java.io.Serializable;

/**
 * The primary and secondary DNS address. It reaches DNSService as the "DNSModelIntent" extra.
 */
public class DnsModel implements Serializable {

    private final String firstDns;
    private final String secondDns;

    public DnsModel(String firstDns, String secondDns) {
        this.firstDns = firstDns;
        this.secondDns = secondDns;
    }

    public String getFirstDns() {
        return firstDns;
    }

    public String getSecondDns() {
        return secondDns;
    }
}
