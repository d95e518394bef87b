/*
 * Creates a DnsChangerPresenter from three providers, resolving all of them on each get. Each call
 * therefore yields a new presenter with its own bus subscription. The constructor only stores the
 * providers; nothing is resolved until get, and create is the static entry point the component
 * uses.
 */
package com.zallelia.app.turboping.dnschanger;

import android.content.Context;

import com.zallelia.app.turboping.utils.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DnsChangerPresenterFactory implements Factory<DnsChangerPresenter> {
  private final Provider<DnsChangerView> viewProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Context> contextProvider;

  public DnsChangerPresenterFactory(Provider<DnsChangerView> viewProvider,
      Provider<EventBus> eventBusProvider, Provider<Context> contextProvider) {
    this.viewProvider = viewProvider;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DnsChangerPresenter get() {
    return new DnsChangerPresenter(viewProvider.get(), eventBusProvider.get(), contextProvider.get());
  }

  public static Factory<DnsChangerPresenter> create(Provider<DnsChangerView> viewProvider,
      Provider<EventBus> eventBusProvider, Provider<Context> contextProvider) {
    return new DnsChangerPresenterFactory(viewProvider, eventBusProvider, contextProvider);
  }
}
