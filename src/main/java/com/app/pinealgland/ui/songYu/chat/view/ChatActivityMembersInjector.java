/*
 * Sets the presenter field of a ChatActivity from a ChatPresenter provider when injectMembers is
 * called, so the activity never builds its presenter itself.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import com.app.pinealgland.ui.songYu.chat.presenter.ChatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivityMembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<ChatPresenter> chatPresenterProvider;

  public ChatActivityMembersInjector(Provider<ChatPresenter> chatPresenterProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider is stored
    // and fails with a NullPointerException at get() inside injectMembers.
    assert chatPresenterProvider != null;
    this.chatPresenterProvider = chatPresenterProvider;
  }

  public static MembersInjector<ChatActivity> create(Provider<ChatPresenter> chatPresenterProvider) {
    return new ChatActivityMembersInjector(chatPresenterProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances share a presenter depends on the
    // provider's scope.
    instance.presenter = chatPresenterProvider.get();
  }
}
