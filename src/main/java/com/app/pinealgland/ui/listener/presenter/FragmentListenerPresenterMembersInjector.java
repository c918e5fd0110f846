/*
 * Dagger members injector for FragmentListenerPresenter that fills its activity field from a
 * Provider once the presenter has been constructed.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentListenerPresenterMembersInjector implements MembersInjector<FragmentListenerPresenter> {
  private final Provider<Activity> activityProvider;

  public FragmentListenerPresenterMembersInjector(Provider<Activity> activityProvider) {  
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<FragmentListenerPresenter> create(Provider<Activity> activityProvider) {  
    return new FragmentListenerPresenterMembersInjector(activityProvider);
  }

  @Override
  public void injectMembers(FragmentListenerPresenter instance) {  
    // A null instance is rejected with a clear message before the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so activity must stay visible within this package.
    instance.activity = activityProvider.get();
  }

  /**
   * Static single-field variant; unlike injectMembers, it has no null check on instance.
   */
  public static void injectActivity(FragmentListenerPresenter instance, Provider<Activity> activityProvider) {  
    instance.activity = activityProvider.get();
  }
}
