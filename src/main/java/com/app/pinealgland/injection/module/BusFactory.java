/*
 * Creates an Otto Bus by calling ApplicationModule.provideBus, which returns a new Bus each time;
 * only the DoubleCheck wrapper in DaggerAppComponent makes the component share a single one.
 */
package com.app.pinealgland.injection.module;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusFactory implements Factory {
  private final ApplicationModule module;

  @Override
  public Object get() {
    return provideBus();
  }

  public BusFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  public Bus provideBus() {
    return Preconditions.checkNotNull(module.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Bus> create(ApplicationModule module) {
    return new BusFactory(module);
  }
}
