/*
 * Produces a new NotFoundUserPresenter on each get() by calling its no-argument constructor and
 * then running the members injector on it.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NotFoundUserPresenterFactory implements Factory<NotFoundUserPresenter> {
  private final MembersInjector<NotFoundUserPresenter> membersInjector;

  /**
   * The assert is checked only when assertions are enabled.
   */
  public NotFoundUserPresenterFactory(MembersInjector<NotFoundUserPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public NotFoundUserPresenter get() {
    // The new instance is never cached, so two get() calls give two presenters.
    return MembersInjectors.injectMembers(membersInjector, new NotFoundUserPresenter());
  }

  public static Factory<NotFoundUserPresenter> create(MembersInjector<NotFoundUserPresenter> membersInjector) {
    return new NotFoundUserPresenterFactory(membersInjector);
  }
}
