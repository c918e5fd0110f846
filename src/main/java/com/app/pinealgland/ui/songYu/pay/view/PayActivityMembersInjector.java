/*
 * Dagger members injector that fills PayActivity's @Inject presenter field from a provider on each
 * injectMembers call. A null activity raises NullPointerException. injectPresenter makes the same
 * assignment without that null check.
 */
package com.app.pinealgland.ui.songYu.pay.view;

import com.app.pinealgland.ui.songYu.pay.presenter.PayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayActivityMembersInjector implements MembersInjector<PayActivity> {
  private final Provider<PayPresenter> presenterProvider;

  public PayActivityMembersInjector(Provider<PayPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PayActivity> create(Provider<PayPresenter> presenterProvider) {
    return new PayActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(PayActivity instance, Provider<PayPresenter> activityProvider) {
    instance.presenter = activityProvider.get();
  }
}
