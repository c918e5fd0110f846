/*
 * Fills the presenter field of an EarningsDetailsActivity from a Provider of
 * EarningsDetailsPresenter. create and the constructor wrap one provider for repeated
 * injectMembers calls, and injectProvidedActivity is a one-shot static form.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import com.app.pinealgland.ui.mine.earnings.presenter.EarningsDetailsPresenter;

import javax.inject.Provider;

public final class EarningsDetailsActivityMembersInjector implements dagger.MembersInjector<EarningsDetailsActivity> {
  private final Provider<EarningsDetailsPresenter> presenterProvider;

  public EarningsDetailsActivityMembersInjector(Provider<EarningsDetailsPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<EarningsDetailsActivity> create(Provider<EarningsDetailsPresenter> presenterProvider) {
    return new EarningsDetailsActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EarningsDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is taken from the provider on every call, so injecting the same activity twice
    // replaces the earlier presenter with whatever the provider returns next.
    instance.presenter = presenterProvider.get();
  }

  public static void injectProvidedActivity(EarningsDetailsActivity instance, Provider<EarningsDetailsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

}
