/*
 * Dagger factory for ChatMessagePresenter. Each get() call asks its providers for an Activity, an
 * AppRepository and an otto Bus, passes them to the presenter's constructor, and then runs the
 * members injector to fill the presenter's injected fields. create is the static entry point that
 * builds the factory from the same four inputs.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChatMessagePresenterFactory implements Factory<ChatMessagePresenter> {
  private final MembersInjector<ChatMessagePresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<AppRepository> dataProvider;
  private final Provider<Bus> busProvider;

  public ChatMessagePresenterFactory(MembersInjector<ChatMessagePresenter> membersInjector, Provider<Activity> activityProvider, Provider<AppRepository> dataProvider, Provider<Bus> busProvider) {  
    // These null checks run only when JVM assertions are enabled; otherwise a null provider fails
    // later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public ChatMessagePresenter get() {  
    // Constructor injection happens first, then field injection on the finished object. Each call
    // builds a new presenter from whatever the providers return at that moment.
    return MembersInjectors.injectMembers(membersInjector, new ChatMessagePresenter(activityProvider.get(), dataProvider.get(), busProvider.get()));
  }

  public static Factory<ChatMessagePresenter> create(MembersInjector<ChatMessagePresenter> membersInjector, Provider<Activity> activityProvider, Provider<AppRepository> dataProvider, Provider<Bus> busProvider) {  
      return new ChatMessagePresenterFactory(membersInjector, activityProvider, dataProvider, busProvider);
  }
}
