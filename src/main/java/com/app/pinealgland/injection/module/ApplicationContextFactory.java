/*
 * Supplies the ApplicationModule's Application typed as Context. DaggerAppComponent uses it
 * without caching, which needs none because every call returns the same Application field.
 */
package com.app.pinealgland.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextFactory implements Factory {
  private final ApplicationModule module;

  @Override
  public Object get() {
    return provideContext();
  }

  public ApplicationContextFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApplicationModule module) {
    return new ApplicationContextFactory(module);
  }
}
