/*
 * Sets MyListenerActivity's injected presenter field from a Provider. injectMembers rejects a null
 * activity, while the static injectPresenter does the same assignment with no null check.
 */
package com.app.pinealgland.ui.songYu.myListener.view;

import com.app.pinealgland.ui.songYu.myListener.presenter.MyListenerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyListenerActivityMembersInjector implements MembersInjector<MyListenerActivity> {
  private final Provider<MyListenerPresenter> presenterProvider;

  public MyListenerActivityMembersInjector(Provider<MyListenerPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyListenerActivity> create(Provider<MyListenerPresenter> presenterProvider) {
    return new MyListenerActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyListenerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so with MyListenerPresenterFactory behind it each
    // injection gets a fresh presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(MyListenerActivity instance, Provider<MyListenerPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
