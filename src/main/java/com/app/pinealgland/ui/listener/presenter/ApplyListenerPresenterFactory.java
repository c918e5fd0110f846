/*
 * Dagger factory for ApplyListenerPresenter: each get() builds a new presenter from the current
 * repository and activity providers, then runs the members injector on it before returning it.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.app.pinealgland.data.AppRepository;

public final class ApplyListenerPresenterFactory implements Factory<ApplyListenerPresenter> {
  private final MembersInjector<ApplyListenerPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;

  public ApplyListenerPresenterFactory(
      MembersInjector<ApplyListenerPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider) {  
    // Java asserts run only when assertions are enabled; with them off, a null argument is stored
    // and fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ApplyListenerPresenter get() {  
    // Nothing is cached, so each call asks both providers again and returns a fresh presenter.
    return MembersInjectors.injectMembers(
        membersInjector, new ApplyListenerPresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance typed as Factory.
   */
  public static Factory<ApplyListenerPresenter> create(
      MembersInjector<ApplyListenerPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider) {  
    return new ApplyListenerPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
