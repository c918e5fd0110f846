/*
 * Supplies the Application held by an ApplicationModule. getApplication() in DaggerAppComponent
 * reads it through this factory on every call without caching, and a null from the module becomes
 * a NullPointerException.
 */
package com.app.pinealgland.injection.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvideFactory implements Factory {
  private final ApplicationModule module;

  @Override
  public Object get() {
    return provideApplication();
  }

  public ApplicationProvideFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  public Application provideApplication() {
    return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(ApplicationModule module) {
    return new ApplicationProvideFactory(module);
  }
}
