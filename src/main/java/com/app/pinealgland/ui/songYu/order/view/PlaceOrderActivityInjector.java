/*
 * Dagger members injector that fills PlaceOrderActivity's presenter field from a Provider;
 * injectMembers is the normal path and injectPresenter a static single-field variant.
 */
package com.app.pinealgland.ui.songYu.order.view;

import com.app.pinealgland.ui.songYu.order.presenter.PlaceOrderPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PlaceOrderActivityInjector implements MembersInjector<PlaceOrderActivity> {
  private final Provider<PlaceOrderPresenter> presenterProvider;

  public PlaceOrderActivityInjector(Provider<PlaceOrderPresenter> presenterProvider) {
    // Checked only when the JVM runs with assertions enabled; otherwise a null provider fails
    // later, at injection time.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlaceOrderActivity> create(Provider<PlaceOrderPresenter> presenterProvider) {
    return new PlaceOrderActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlaceOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(PlaceOrderActivity instance, Provider<PlaceOrderPresenter> presenterProvider) {
    // Unlike injectMembers, this makes no null check on instance.
    instance.presenter = presenterProvider.get();
  }
}
