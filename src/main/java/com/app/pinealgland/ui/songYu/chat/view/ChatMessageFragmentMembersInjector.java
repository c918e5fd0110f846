/*
 * Sets the presenter field of a ChatMessageFragment from a ChatMessagePresenter provider each time
 * injectMembers is called; create is a static factory that only wraps the constructor.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import com.app.pinealgland.ui.songYu.chat.presenter.ChatMessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatMessageFragmentMembersInjector implements MembersInjector<ChatMessageFragment> {
  private final Provider<ChatMessagePresenter> chatMessagePresenterProvider;

  public ChatMessageFragmentMembersInjector(Provider<ChatMessagePresenter> chatMessagePresenterProvider) {
    // This check runs only with assertions enabled; without them, a null provider surfaces as a
    // NullPointerException on get() during injection.
    assert chatMessagePresenterProvider != null;
    this.chatMessagePresenterProvider = chatMessagePresenterProvider;
  }

  public static MembersInjector<ChatMessageFragment> create(Provider<ChatMessagePresenter> chatMessagePresenterProvider) {
    return new ChatMessageFragmentMembersInjector(chatMessagePresenterProvider);
  }

  @Override
  public void injectMembers(ChatMessageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so injecting the same fragment twice may replace its
    // presenter with another instance, depending on the provider's scope.
    instance.presenter = chatMessagePresenterProvider.get();
  }
}
