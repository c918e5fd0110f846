/*
 * Dagger factory for ClearAidePresenter: each get() builds a new presenter with the no-argument
 * constructor and then runs the stored members injector on it.
 */
package com.app.pinealgland.ui.songYu.clearAide.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ClearAidePresenterFactory implements Factory<ClearAidePresenter> {
  private final MembersInjector<ClearAidePresenter> membersInjector;

  public ClearAidePresenterFactory(MembersInjector<ClearAidePresenter> membersInjector) {
    // This check only runs when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ClearAidePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new ClearAidePresenter());
  }

  public static Factory<ClearAidePresenter> create(MembersInjector<ClearAidePresenter> membersInjector) {
    return new ClearAidePresenterFactory(membersInjector);
  }
}
