/*
 * Builds a MyConcernAdapter on each get() call from the activity that the provider returns. It
 * then runs the members injector on the new adapter before returning it.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.entity.MessageMyFollow;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyConcernAdapterFactory<T extends MessageMyFollow.ListBean> implements Factory<MyConcernAdapter<T>> {
  private final MembersInjector<MyConcernAdapter<T>> membersInjector;
  private final Provider<Activity> activityProvider;

  public MyConcernAdapterFactory(MembersInjector<MyConcernAdapter<T>> membersInjector, Provider<Activity> activityProvider) {  
    // These asserts run only when Java assertions are enabled. Without them, a null argument is
    // stored and fails on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public MyConcernAdapter<T> get() {  
      // A new adapter, with its own empty items list, is created on every call.
      return MembersInjectors.injectMembers(membersInjector, new MyConcernAdapter(activityProvider.get()));  
  }

  public static <T extends MessageMyFollow.ListBean> Factory<MyConcernAdapter<T>> create(MembersInjector<MyConcernAdapter<T>> membersInjector, Provider<Activity> activityProvider) {  
      return new MyConcernAdapterFactory<T>(membersInjector, activityProvider);
  }
}
