/*
 * Contract for filling a MainActivity's injected fields in a single call.
 */
package com.zallelia.app.turboping.dnschanger;

public interface ActivityInjector {

    void inject(MainActivity mainActivity);

}
