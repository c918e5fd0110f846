/*
 * Sets ClearAideActivity's presenter field from a Dagger provider. injectMembers delegates to
 * injectActivity, which throws NullPointerException for a null activity before assigning; the
 * static injectClearAidePresenter makes the same assignment without that check. Each call asks the
 * provider again, so whether activities share a presenter is up to the provider.
 */
package com.app.pinealgland.ui.songYu.clearAide.view;

import com.app.pinealgland.ui.songYu.clearAide.presenter.ClearAidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClearAideActivity_MembersInjector implements MembersInjector<ClearAideActivity> {
  private final Provider<ClearAidePresenter> presenterProvider;

  public ClearAideActivity_MembersInjector(Provider<ClearAidePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ClearAideActivity instance) {
    injectActivity(instance);
  }

  public static MembersInjector<ClearAideActivity> create(Provider<ClearAidePresenter> presenterProvider) {
    return new ClearAideActivity_MembersInjector(presenterProvider);
  }

  public void injectActivity(ClearAideActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.clearAidePresenter = presenterProvider.get();
  }

  public static void injectClearAidePresenter(ClearAideActivity instance, Provider<ClearAidePresenter> presenterProvider) {
    instance.clearAidePresenter = presenterProvider.get();
  }
}
