/*
 * Supplies RvFragment's presenter from a Dagger Provider: injectMembers rejects a null fragment,
 * then stores one value from the provider held since create.
 */
package com.app.pinealgland.ui.mine.order.view;

import com.app.pinealgland.ui.mine.order.presenter.OrderListPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RvFragmentMembersInjector implements MembersInjector<RvFragment> {
  private final Provider<OrderListPresenter> presenterProvider;

  public RvFragmentMembersInjector(Provider<OrderListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RvFragment> create(Provider<OrderListPresenter> presenterProvider) {
    return new RvFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RvFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant that takes the provider per call and has no explicit null check, so a null
   * fragment fails on the field write.
   */
  public static void injectPresenter(RvFragment instance, Provider<OrderListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
