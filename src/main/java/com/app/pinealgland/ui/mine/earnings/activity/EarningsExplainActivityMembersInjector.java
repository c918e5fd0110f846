/*
 * Assigns an EarningsExplainPresenter to an EarningsExplainActivity's presenter field, pulling it
 * from a Provider that is either held by the injector instance or passed straight to the static
 * injectProvidedActivity.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import com.app.pinealgland.ui.mine.earnings.presenter.EarningsExplainPresenter;

import javax.inject.Provider;

public final class EarningsExplainActivityMembersInjector implements dagger.MembersInjector<EarningsExplainActivity> {
  private final Provider<EarningsExplainPresenter> presenterProvider;

  public EarningsExplainActivityMembersInjector(Provider<EarningsExplainPresenter> presenterProvider) {  
    // This assert only runs with JVM assertions enabled; otherwise a null provider is stored and
    // the first injectMembers call fails with NullPointerException at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<EarningsExplainActivity> create(Provider<EarningsExplainPresenter> presenterProvider) {
    return new EarningsExplainActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EarningsExplainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectProvidedActivity(EarningsExplainActivity instance, Provider<EarningsExplainPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

}
