/*
 * Supplies a BalanceProgressActivity with its presenter: the instance keeps one Provider, and each
 * injectMembers call asks it for a presenter and writes the result into the activity's presenter
 * field. The static injectProvidedActivity does the same with a provider given per call.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import com.app.pinealgland.ui.mine.earnings.presenter.BalanceProgressPresenter;

import javax.inject.Provider;

public final class BalanceProgressActivityMembersInjector implements dagger.MembersInjector<BalanceProgressActivity> {
  private final Provider<BalanceProgressPresenter> presenterProvider;

  public BalanceProgressActivityMembersInjector(Provider<BalanceProgressPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<BalanceProgressActivity> create(Provider<BalanceProgressPresenter> presenterProvider) {
    return new BalanceProgressActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BalanceProgressActivity instance) {
    // A null activity is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectProvidedActivity(BalanceProgressActivity instance, Provider<BalanceProgressPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

}
