/*
 * Builds a RadioPostListFragmentPresenter on each get() call, asking the repository provider and
 * then the activity provider for the constructor's arguments. It then runs the members injector on
 * the new presenter and returns it.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RadioPostListFragmentPresenterFactory implements Factory<RadioPostListFragmentPresenter> {
  private final MembersInjector<RadioPostListFragmentPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;

  public RadioPostListFragmentPresenterFactory(MembersInjector<RadioPostListFragmentPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public RadioPostListFragmentPresenter get() {  
      return MembersInjectors.injectMembers(membersInjector, new RadioPostListFragmentPresenter(dataManagerProvider.get(), activityProvider.get()));  
  }

  public static Factory<RadioPostListFragmentPresenter> create(MembersInjector<RadioPostListFragmentPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
      // Static entry point equivalent to the constructor; it returns the new instance typed as a
      // Factory.
      return new RadioPostListFragmentPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
