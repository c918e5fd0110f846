/*
 * Gives OrderDetailActivity its presenter from a Dagger Provider. It does so either through an
 * injector built by create or through the static injectPresenter with a provider passed per call.
 */
package com.app.pinealgland.ui.mine.order.view;

import com.app.pinealgland.ui.mine.order.presenter.OrderDetailPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class OrderDetailActivityMembersInjector implements MembersInjector<OrderDetailActivity> {
  private final Provider<OrderDetailPresenter> presenterProvider;

  public OrderDetailActivityMembersInjector(Provider<OrderDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderDetailActivity> create(Provider<OrderDetailPresenter> presenterProvider) {
    return new OrderDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrderDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this skips the explicit null check, so a null instance fails on the
   * field write with a bare NullPointerException; each call fetches a value from the given
   * provider.
   */
  public static void injectPresenter(OrderDetailActivity instance, Provider<OrderDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
