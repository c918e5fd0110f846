/*
 * Builds LiveRoomCallPresenter instances for Dagger. Each get() pulls a fresh Activity and Bus
 * from the providers, calls the @Inject constructor, then runs the members injector on the new
 * object. create is the static entry point that wraps the three dependencies.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LiveRoomCallPresenterFactory implements Factory<LiveRoomCallPresenter> {
  private final MembersInjector<LiveRoomCallPresenter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<Bus> busProvider;

  public LiveRoomCallPresenterFactory(MembersInjector<LiveRoomCallPresenter> membersInjector,
      Provider<Activity> activityProvider, Provider<Bus> busProvider) {
    // These null checks run only when JVM assertions are enabled; otherwise a null provider is
    // stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public LiveRoomCallPresenter get() {
    return createPresenter();
  }

  /**
   * Nothing is cached here, so every call yields a new presenter.
   */
  public LiveRoomCallPresenter createPresenter() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new LiveRoomCallPresenter(activityProvider.get(), busProvider.get()));
  }

  public static Factory<LiveRoomCallPresenter> create(MembersInjector<LiveRoomCallPresenter> membersInjector,
      Provider<Activity> activityProvider, Provider<Bus> busProvider) {
    return new LiveRoomCallPresenterFactory(membersInjector, activityProvider, busProvider);
  }
}
