/*
 * Creates one EventBus and one Gson per process and serves them, with itself as Context, through
 * AppComponent, so DNSService and the screen's component, which cast getApplication() to it, share
 * the same instances.
 */
package com.zallelia.app.turboping;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.zallelia.app.turboping.di.component.AppComponent;
import com.zallelia.app.turboping.utils.EventBus;

import timber.log.Timber;

/**
 * The Application, named in the manifest. It is the AppComponent, so the presenter and DNSService
 * get the same EventBus and Gson from it.
 */
public class TurboPingApp extends Application implements AppComponent {

    private final EventBus eventBus = new EventBus();
    private final Gson gson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity or service is created, so every Timber call is printed.
        Timber.plant(new Timber.DebugTree());
    }

    @Override
    public EventBus getEventBus() {
        return eventBus;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Gson getGson() {
        return gson;
    }
}
