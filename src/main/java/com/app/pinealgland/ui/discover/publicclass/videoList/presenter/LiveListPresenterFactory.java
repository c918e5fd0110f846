/*
 * Builds LiveListActivityPresenter instances for Dagger from two providers and a members injector.
 * Each get() call constructs a new presenter with the current repository and activity from the
 * providers, then passes it through the members injector, which assigns the injected dataManager
 * field after construction. The constructor's assertions reject null arguments only when
 * assertions are enabled; create is a static shorthand for the constructor.
 */
package com.app.pinealgland.ui.discover.publicclass.videoList.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LiveListPresenterFactory implements Factory<LiveListActivityPresenter> {
  private final MembersInjector<LiveListActivityPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;  public LiveListPresenterFactory(MembersInjector<LiveListActivityPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public LiveListActivityPresenter get() {
    // Construction comes first because the members injector needs an existing instance; the field
    // injection then overwrites the dataManager the constructor already set.
    return MembersInjectors.injectMembers(membersInjector, new LiveListActivityPresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  public static Factory<LiveListActivityPresenter> create(MembersInjector<LiveListActivityPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
      return new LiveListPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
