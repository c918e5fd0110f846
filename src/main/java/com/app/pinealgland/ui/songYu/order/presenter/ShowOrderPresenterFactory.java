/*
 * Builds ShowOrderPresenter for Dagger. get takes an AppRepository and an Activity from their
 * providers, constructs the presenter with them and then runs the members injector on it. create
 * wraps the same three dependencies. Because the presenter casts the Activity, the activity
 * provider must yield a ShowOrderActivity.
 */
package com.app.pinealgland.ui.songYu.order.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ShowOrderPresenterFactory implements Factory<ShowOrderPresenter> {
  private final MembersInjector<ShowOrderPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;

  public ShowOrderPresenterFactory(MembersInjector<ShowOrderPresenter> showOrderPresenterMembersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {
    // These asserts only run when JVM assertions are enabled.
    assert showOrderPresenterMembersInjector != null;
    this.membersInjector = showOrderPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ShowOrderPresenter get() {
    // Each call builds a new presenter and asks both providers again.
    return MembersInjectors.injectMembers(membersInjector, new ShowOrderPresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  public static Factory<ShowOrderPresenter> create(MembersInjector<ShowOrderPresenter> showOrderPresenterMembersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {
    return new ShowOrderPresenterFactory(showOrderPresenterMembersInjector, dataManagerProvider, activityProvider);
  }
}
