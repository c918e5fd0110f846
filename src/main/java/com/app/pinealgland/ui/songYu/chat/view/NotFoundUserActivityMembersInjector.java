/*
 * Sets the presenter field of a NotFoundUserActivity from a provider. injectMembers checks the
 * instance for null first, and the static injectPresenter assigns from any given provider without
 * that check.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import com.app.pinealgland.ui.songYu.chat.presenter.NotFoundUserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotFoundUserActivityMembersInjector implements MembersInjector<NotFoundUserActivity> {
  private final Provider<NotFoundUserPresenter> notFoundUserPresenterProvider;

  public NotFoundUserActivityMembersInjector(Provider<NotFoundUserPresenter> notFoundUserPresenterProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails later at
    // get().
    assert notFoundUserPresenterProvider != null;
    this.notFoundUserPresenterProvider = notFoundUserPresenterProvider;
  }

  public static MembersInjector<NotFoundUserActivity> create(Provider<NotFoundUserPresenter> notFoundUserPresenterProvider) {
    return new NotFoundUserActivityMembersInjector(notFoundUserPresenterProvider);
  }

  @Override
  public void injectMembers(NotFoundUserActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on each injection, so repeated calls may install a different
    // presenter depending on its scope.
    instance.presenter = notFoundUserPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this checks nothing: a null instance or provider throws a
   * NullPointerException at the field write or get() call.
   */
  public static void injectPresenter(NotFoundUserActivity instance, Provider<NotFoundUserPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
