/*
 * Sets MainActivity's presenter and gson fields from providers. Under the component's wiring, each
 * injectMembers call builds a new DnsChangerPresenter that subscribes to the bus immediately. A
 * null activity is rejected before any provider runs.
 */
package com.zallelia.app.turboping.dnschanger;

import com.google.gson.Gson;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DnsChangerPresenter> presenterProvider;

  private final Provider<Gson> gsonProvider;

  public MainActivityMembersInjector(Provider<DnsChangerPresenter> presenterProvider,
      Provider<Gson> gsonProvider) {
    this.presenterProvider = presenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<DnsChangerPresenter> presenterProvider, Provider<Gson> gsonProvider) {
    return new MainActivityMembersInjector(presenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned before Gson, so its constructor and subscription run first.
    instance.presenter = presenterProvider.get();
    instance.gson = gsonProvider.get();
  }
}
