/*
 * Fills SearchClientActivity's presenter field for dependency injection. injectMembers delegates
 * to injectActivity, which rejects a null activity and then assigns the provider's value.
 * injectPresenter makes the same assignment statically without the explicit check, so a null
 * instance there fails with a plain NullPointerException.
 */
package com.app.pinealgland.ui.songYu.myClient.view;

import javax.inject.Provider;

import com.app.pinealgland.ui.songYu.myClient.presenter.SearchClientPresenter;

import dagger.MembersInjector;

public final class SearchClientActivityMembersInjector implements MembersInjector<SearchClientActivity> {
  private final Provider<SearchClientPresenter> presenterProvider;

  public SearchClientActivityMembersInjector(Provider<SearchClientPresenter> presenterProvider) {
    // The provider is checked only by assert, which has effect only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchClientActivity instance) {
    injectActivity(instance);
  }

  public static MembersInjector<SearchClientActivity> create(Provider<SearchClientPresenter> presenterProvider) {
    return new SearchClientActivityMembersInjector(presenterProvider);
  }

  public void injectActivity(SearchClientActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(SearchClientActivity instance, Provider<SearchClientPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
