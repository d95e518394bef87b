/*
 * Fills DNSService's eventBus, context and gson fields from providers, fetching fresh values from
 * each provider in that order on every injectMembers call. A null service is rejected with
 * NullPointerException before any provider is touched. The fields are assigned directly, so they
 * must stay visible within this package.
 */
package com.zallelia.app.turboping.dnschanger;

import android.content.Context;

import com.google.gson.Gson;
import com.zallelia.app.turboping.utils.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DnsServiceMembersInjector implements MembersInjector<DNSService> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public DnsServiceMembersInjector(Provider<EventBus> eventBusProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<DNSService> create(Provider<EventBus> eventBusProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new DnsServiceMembersInjector(eventBusProvider, contextProvider, gsonProvider);
  }

  @Override
  public void injectMembers(DNSService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
    instance.context = contextProvider.get();
    instance.gson = gsonProvider.get();
  }
}
