/*
 * Dagger factory that produces ChatPresenter, despite its own name. Each get() pulls an Activity
 * and an AppRepository from their providers, constructs the presenter with them, and then applies
 * member injection. Unlike the message presenter factory, it takes no event bus.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChatSessionPresenterFactory implements Factory<ChatPresenter> {
  private final MembersInjector<ChatPresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<AppRepository> dataProvider;

  public ChatSessionPresenterFactory(MembersInjector<ChatPresenter> membersInjector, Provider<Activity> activityProvider, Provider<AppRepository> dataProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public ChatPresenter get() {  
    // A new presenter is built on every call; if caching is needed, it has to be added by whatever
    // wraps this factory.
    return MembersInjectors.injectMembers(membersInjector, new ChatPresenter(activityProvider.get(), dataProvider.get()));
  }

  public static Factory<ChatPresenter> create(MembersInjector<ChatPresenter> membersInjector, Provider<Activity> activityProvider, Provider<AppRepository> dataProvider) {  
      return new ChatSessionPresenterFactory(membersInjector, activityProvider, dataProvider);
  }
}
