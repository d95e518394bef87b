/*
 * Callbacks the presenter uses to display a DNS model and an integer service status.
 */
package com.zallelia.app.turboping.dnschanger;

import com.zallelia.app.turboping.model.DnsModel;

public interface DnsChangerView {

    void showDnsModel(DnsModel model);
    void setStatus(int status);
}
