/*
 * A Dagger factory for LiveRoomEndPresenter. Every get builds a new presenter from the current
 * repository, bus and activity providers, then lets the members injector fill its injected fields.
 * create is the static entry the component uses.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LiveRoomEndPresenterFactory implements Factory<LiveRoomEndPresenter> {
  private final MembersInjector<LiveRoomEndPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Activity> activityProvider;

  public LiveRoomEndPresenterFactory(MembersInjector<LiveRoomEndPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider, Provider<Bus> busProvider,
      Provider<Activity> activityProvider) {
    // These checks run only when assertions are on. Otherwise null providers fail later, at get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public LiveRoomEndPresenter get() {
    // Constructor arguments come first and field injection after, so the presenter's constructor
    // cannot see injected fields. Each call asks each provider once.
    return MembersInjectors.injectMembers(
        membersInjector,
        new LiveRoomEndPresenter(dataManagerProvider.get(), busProvider.get(), activityProvider.get()));
  }

  public static Factory<LiveRoomEndPresenter> create(MembersInjector<LiveRoomEndPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider, Provider<Bus> busProvider,
      Provider<Activity> activityProvider) {
    return new LiveRoomEndPresenterFactory(membersInjector, dataManagerProvider, busProvider, activityProvider);
  }
}
