/*
 * Carries the caller-supplied view so the graph can provide it as DnsChangerView.
 */
package com.zallelia.app.turboping.dnschanger;

public class DnsChangerModule {

    private DnsChangerView view;

    public DnsChangerModule(DnsChangerView view) {
        this.view = view;
    }

    DnsChangerView getView() {
        return view;
    }
}
