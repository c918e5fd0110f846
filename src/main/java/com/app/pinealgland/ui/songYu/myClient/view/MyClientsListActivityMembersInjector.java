/*
 * Fills MyClientsListActivity's presenter field for dependency injection. injectMembers delegates
 * to injectActivity, which rejects a null activity and then assigns the provider's value.
 * injectPresenter makes the same assignment statically without the explicit check, so a null
 * instance there fails with a plain NullPointerException.
 */
package com.app.pinealgland.ui.songYu.myClient.view;

import javax.inject.Provider;

import com.app.pinealgland.ui.songYu.myClient.presenter.MyClientPresenter;

import dagger.MembersInjector;

public final class MyClientsListActivityMembersInjector implements MembersInjector<MyClientsListActivity> {
  private final Provider<MyClientPresenter> presenterProvider;

  public MyClientsListActivityMembersInjector(Provider<MyClientPresenter> presenterProvider) {
    // The provider is checked only by assert, which has effect only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MyClientsListActivity instance) {
    injectActivity(instance);
  }

  public static MembersInjector<MyClientsListActivity> create(Provider<MyClientPresenter> presenterProvider) {
    return new MyClientsListActivityMembersInjector(presenterProvider);
  }

  public void injectActivity(MyClientsListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(MyClientsListActivity instance, Provider<MyClientPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
