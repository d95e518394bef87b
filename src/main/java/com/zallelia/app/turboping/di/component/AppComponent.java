/*
 * Gives DNSService and the screen's component the shared EventBus, Context and Gson, all served by
 * TurboPingApp.
 */
package com.zallelia.app.turboping.di.component;

import android.content.Context;

import com.google.gson.Gson;
import com.zallelia.app.turboping.utils.EventBus;

/**
 * What the whole app shares: one EventBus, the application Context and one Gson.
 */
public interface AppComponent {

    EventBus getEventBus();

    Context getContext();

    Gson getGson();
}
