/*
 * Supplies the Activity held by an ActivityModule as a Context, turning a null result into a
 * NullPointerException with the message below.
 */
package com.app.pinealgland.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityContextFactory implements Factory {
  private final ActivityModule module;

  @Override
  public Object get() {
    return provideContext();
  }

  public ActivityContextFactory(ActivityModule module) {
    // The assert only fires when assertions are enabled; otherwise a null module shows up later as
    // a NullPointerException in provideContext.
    assert module != null;
    this.module = module;
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ActivityModule module) {
    return new ActivityContextFactory(module);
  }
}
