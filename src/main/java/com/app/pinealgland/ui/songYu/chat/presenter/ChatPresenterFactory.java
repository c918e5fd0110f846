/*
 * Dagger factory for ChatPresenter2. Each get() builds a new presenter with its no-argument
 * constructor and then runs the members injector on it to fill its injected fields.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatPresenterFactory implements Factory<ChatPresenter2> {
  private final MembersInjector<ChatPresenter2> membersInjector;

  public ChatPresenterFactory(MembersInjector<ChatPresenter2> membersInjector) {  
    assert membersInjector != null;
    // The assert guards against a null injector only when assertions are enabled.
    this.membersInjector = membersInjector;
  }

  @Override
  public ChatPresenter2 get() {  
    return MembersInjectors.injectMembers(membersInjector, new ChatPresenter2());
  }

  public static Factory<ChatPresenter2> create(MembersInjector<ChatPresenter2> membersInjector) {  
      return new ChatPresenterFactory(membersInjector);
  }
}
