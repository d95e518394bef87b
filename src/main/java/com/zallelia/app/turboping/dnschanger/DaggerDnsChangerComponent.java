/*
 * Builds the object graph behind MainActivity and injects it through the ActivityInjector
 * contract. The Builder collects a DnsChangerModule and an AppComponent. initialize then wires
 * providers: the view comes from the module, while the event bus, context and Gson are fetched
 * from the AppComponent. These feed a presenter factory and a members injector. Calling inject
 * hands the activity to that injector, which sets its presenter and Gson fields.
 */
package com.zallelia.app.turboping.dnschanger;

import android.content.Context;

import com.google.gson.Gson;
import com.zallelia.app.turboping.di.component.AppComponent;
import com.zallelia.app.turboping.utils.EventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerDnsChangerComponent implements ActivityInjector {
  private MembersInjector<MainActivity> activityInjector;

  private Provider<DnsChangerView> viewProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<Context> contextProvider;

  private Provider<DnsChangerPresenter> presenterProvider;

  private Provider<Gson> gsonProvider;

  private DaggerDnsChangerComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is passed into the next factory as soon as it is built. Moving a
   * line below its first use would hand a null provider to DnsChangerPresenterFactory or
   * MainActivityMembersInjector.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck caches the first result, so every presenter built by this component shares one
    // view instance.
    this.viewProvider = DoubleCheck.provider(DnsViewFactory.create(builder.module));
    this.eventBusProvider = new EventBusProvider(builder.appComponent);
    this.contextProvider = new ContextProvider(builder.appComponent);
    // The presenter factory is not cached, so each inject call constructs a new presenter, and
    // each new presenter opens its own bus subscription.
    this.presenterProvider = DnsChangerPresenterFactory.create(viewProvider, eventBusProvider, contextProvider);
    this.gsonProvider = new GsonProvider(builder.appComponent);
    this.activityInjector = MainActivityMembersInjector.create(presenterProvider, gsonProvider);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    activityInjector.injectMembers(mainActivity);
  }

  public static final class Builder {
    private DnsChangerModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setModule(DnsChangerModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The setters already reject null with NullPointerException. This check catches a setter that
     * was never called, naming the missing dependency.
     */
    public ActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(DnsChangerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDnsChangerComponent(this);
    }
  }

  /**
   * Asks the AppComponent on every get and throws NullPointerException if it returns null.
   * ContextProvider and GsonProvider below follow the same pattern.
   */
  private static class EventBusProvider implements Provider<EventBus> {
    private final AppComponent component;

    EventBusProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public EventBus get() {
      return Preconditions.checkNotNull(component.getEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent component;

    ContextProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(component.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonProvider implements Provider<Gson> {
    private final AppComponent component;

    GsonProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(component.getGson(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
