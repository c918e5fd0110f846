/*
 * Dagger factory for FragmentListenerPresenter: each get() constructs a presenter from the
 * repository and activity providers, then passes it through the members injector, which can fill
 * more fields, before returning it.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.app.pinealgland.data.AppRepository;

public final class FragmentListenerPresenterFactory implements Factory<FragmentListenerPresenter> {
  private final MembersInjector<FragmentListenerPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;

  public FragmentListenerPresenterFactory(
      MembersInjector<FragmentListenerPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider) {  
    // These asserts check only when assertions are enabled; otherwise a null provider is kept and
    // fails on first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public FragmentListenerPresenter get() {  
    // Each call creates a new presenter and calls both providers again; nothing is cached.
    return MembersInjectors.injectMembers(
        membersInjector,
        new FragmentListenerPresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  /**
   * Static creation method matching the constructor, returning the Factory interface type.
   */
  public static Factory<FragmentListenerPresenter> create(
      MembersInjector<FragmentListenerPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider) {  
    return new FragmentListenerPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
