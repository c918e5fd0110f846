/*
 * Builds PlaceOrderPresenter for Dagger. get takes an AppRepository and an Activity from their
 * providers, constructs the presenter with them and then runs the members injector on it. create
 * wraps the same three dependencies. Because the presenter casts the Activity, the activity
 * provider must yield a PlaceOrderActivity.
 */
package com.app.pinealgland.ui.songYu.order.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PlaceOrderPresenterFactory implements Factory<PlaceOrderPresenter> {
  private final MembersInjector<PlaceOrderPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;

  public PlaceOrderPresenterFactory(MembersInjector<PlaceOrderPresenter> placeOrderPresenterMembersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {
    // These asserts only run when JVM assertions are enabled.
    assert placeOrderPresenterMembersInjector != null;
    this.membersInjector = placeOrderPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public PlaceOrderPresenter get() {
    // Each call builds a new presenter and asks both providers again.
    return MembersInjectors.injectMembers(membersInjector, new PlaceOrderPresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  public static Factory<PlaceOrderPresenter> create(MembersInjector<PlaceOrderPresenter> placeOrderPresenterMembersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {
    return new PlaceOrderPresenterFactory(placeOrderPresenterMembersInjector, dataManagerProvider, activityProvider);
  }
}
