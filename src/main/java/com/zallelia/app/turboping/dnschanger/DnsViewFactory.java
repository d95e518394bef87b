/*
 * Supplies the view held by DnsChangerModule, throwing NullPointerException if the module holds
 * null. The component wraps this in DoubleCheck, so the module is read only once.
 */
package com.zallelia.app.turboping.dnschanger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DnsViewFactory implements Factory<DnsChangerView> {
  private final DnsChangerModule module;

  public DnsViewFactory(DnsChangerModule module) {
    this.module = module;
  }

  @Override
  public DnsChangerView get() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DnsChangerView> create(DnsChangerModule module) {
    return new DnsViewFactory(module);
  }
}
