/*
 * Hands an UnfinishedEarningsActivity its UnfinishedEarningsPresenter: injectMembers reads the
 * stored Provider and sets the activity's presenter field. The static injectProvidedActivity does
 * the same assignment with a caller-supplied provider and no null check on the activity.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import com.app.pinealgland.ui.mine.earnings.presenter.UnfinishedEarningsPresenter;

import javax.inject.Provider;

public final class UnfinishedEarningsActivityMembersInjector implements dagger.MembersInjector<UnfinishedEarningsActivity> {
  private final Provider<UnfinishedEarningsPresenter> presenterProvider;

  public UnfinishedEarningsActivityMembersInjector(Provider<UnfinishedEarningsPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<UnfinishedEarningsActivity> create(Provider<UnfinishedEarningsPresenter> presenterProvider) {
    return new UnfinishedEarningsActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UnfinishedEarningsActivity instance) {
    // Checking before get() means a null target never causes a presenter to be requested from the
    // provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectProvidedActivity(UnfinishedEarningsActivity instance, Provider<UnfinishedEarningsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

}
