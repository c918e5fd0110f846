/*
 * Dagger factory for ChatBigImagePresenter: get asks the activity provider for an Activity,
 * constructs a new presenter with it, then runs the members injector on that instance and returns
 * it. Each get call yields a fresh presenter, though the Activity it wraps comes from the
 * provider.
 */
package com.app.pinealgland.ui.songYu.lookImage.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChatBigImagePresenterFactory implements Factory<ChatBigImagePresenter> {
  private final MembersInjector<ChatBigImagePresenter> membersInjector;
  private final Provider<Activity> activityProvider;

  public ChatBigImagePresenterFactory(MembersInjector<ChatBigImagePresenter> membersInjector, Provider<Activity> activityProvider) {
    // These asserts run only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ChatBigImagePresenter get() {
    // The Activity is passed into the constructor, while other members are injected only
    // afterwards.
    return MembersInjectors.injectMembers(membersInjector, new ChatBigImagePresenter(activityProvider.get()));
  }

  public static Factory<ChatBigImagePresenter> create(MembersInjector<ChatBigImagePresenter> membersInjector, Provider<Activity> activityProvider) {
    return new ChatBigImagePresenterFactory(membersInjector, activityProvider);
  }
}
