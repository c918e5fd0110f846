/*
 * Supplies the ActivityModule's Activity through the Factory interface. get() and
 * provideActivity() both call the module and throw NullPointerException with the message below if
 * it returns null.
 */
package com.app.pinealgland.injection.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityProvideFactory implements Factory {
  private final ActivityModule module;

  @Override
  public Object get() {
    return provideActivity();
  }

  public ActivityProvideFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public Activity provideActivity() {
    return Preconditions.checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call creates a new factory, and nothing here caches the Activity.
   */
  public static Factory<Activity> create(ActivityModule module) {
    return new ActivityProvideFactory(module);
  }
}
