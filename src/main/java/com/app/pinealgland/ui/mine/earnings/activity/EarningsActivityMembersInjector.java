/*
 * Gives an EarningsActivity its MonthEarningsPresenter by writing provider output into the
 * activity's presenter field, either through a stored provider in injectMembers or through one
 * passed to the static injectProvidedActivity.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import com.app.pinealgland.ui.mine.earnings.presenter.MonthEarningsPresenter;

import javax.inject.Provider;

public final class EarningsActivityMembersInjector implements dagger.MembersInjector<EarningsActivity> {
  private final Provider<MonthEarningsPresenter> presenterProvider;

  public EarningsActivityMembersInjector(Provider<MonthEarningsPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<EarningsActivity> create(Provider<MonthEarningsPresenter> presenterProvider) {
    return new EarningsActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EarningsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Without the null check, a null instance still runs get() first and then throws
   * NullPointerException on the field write.
   */
  public static void injectProvidedActivity(EarningsActivity instance, Provider<MonthEarningsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

}
