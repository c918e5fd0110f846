/*
 * Supplies MyOrderActivity's presenter field from a Dagger Provider: create wraps the provider in
 * a new injector, and each injectMembers call rejects a null activity, then stores one value
 * fetched from that provider.
 */
package com.app.pinealgland.ui.mine.order.view;

import com.app.pinealgland.ui.mine.order.presenter.MyOrderPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class MyOrderActivityMembersInjector implements MembersInjector<MyOrderActivity> {
  private final Provider<MyOrderPresenter> presenterProvider;

  public MyOrderActivityMembersInjector(Provider<MyOrderPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyOrderActivity> create(Provider<MyOrderPresenter> presenterProvider) {
    return new MyOrderActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks the provider again, so whether two activities share one presenter depends on
    // how the provider is bound.
    instance.presenter = presenterProvider.get();
  }
}
