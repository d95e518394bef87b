package com.zallelia.app.turboping.stubs;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's VPN, which Robolectric lacks: it takes a VpnService.Builder's address
 * without the device's checks, records its DNS servers, and establishes a pipe in place of a tun interface.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {

    /** The builder that established an interface last. */
    public static ShadowVpnServiceBuilder lastEstablished;

    public final List<String> dnsServers = new ArrayList<>();

    @RealObject
    private VpnService.Builder realBuilder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(address);
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // Never returns null here; the real establish() returns null when the app is not prepared
        // for VPN.
        lastEstablished = this;
        ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
        pipe[1].close();
        return pipe[0];
    }
}
