/*
 * Wraps one Activity and offers it under two bindings, as an Activity and as a Context qualified
 * with ActivityContext, both returning the same object.
 */
package com.app.pinealgland.injection.module;

import android.app.Activity;
import android.content.Context;

import com.app.pinealgland.injection.ActivityContext;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
  private Activity activity;

  public ActivityModule(Activity activity) {
    this.activity = activity;
  }

  @Provides
  Activity provideActivity() {
    return activity;
  }

  @Provides
  @ActivityContext
  Context provideContext() {
    return activity;
  }
}
