/*
 * Assigns ComplainActivity's presenter field from a provider, once per injectMembers call.
 */
package com.app.pinealgland.ui.songYu.complain.view;

import com.app.pinealgland.ui.songYu.complain.presenter.ComplainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComplainActivityMembersInjector implements MembersInjector<ComplainActivity> {
  private final Provider<ComplainPresenter> presenterProvider;

  /**
   * The assert is checked only when assertions are enabled.
   */
  public ComplainActivityMembersInjector(Provider<ComplainPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComplainActivity> create(Provider<ComplainPresenter> presenterProvider) {
    return new ComplainActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComplainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's scoping decides whether repeated injections share one presenter.
    instance.presenter = presenterProvider.get();
  }
}
