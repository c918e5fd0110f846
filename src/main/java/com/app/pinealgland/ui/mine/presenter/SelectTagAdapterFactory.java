/*
 * Builds a SelectTagAdapter on each get() call from the activity that the provider returns. It
 * then runs the members injector on the new adapter and returns it.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectTagAdapterFactory implements Factory<SelectTagAdapter> {
  private final MembersInjector<SelectTagAdapter> membersInjector;
  private final Provider<Activity> activityProvider;

  public SelectTagAdapterFactory(MembersInjector<SelectTagAdapter> membersInjector, Provider<Activity> activityProvider) {  
    // These asserts are active only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public SelectTagAdapter get() {  
      // A new adapter is made per call; nothing is kept between calls.
      return MembersInjectors.injectMembers(membersInjector, new SelectTagAdapter(activityProvider.get()));  
  }

  public static Factory<SelectTagAdapter> create(MembersInjector<SelectTagAdapter> membersInjector, Provider<Activity> activityProvider) {  
      return new SelectTagAdapterFactory(membersInjector, activityProvider);
  }
}
