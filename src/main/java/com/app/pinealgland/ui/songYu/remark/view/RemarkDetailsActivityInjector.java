/*
 * Supplies RemarkDetailsActivity with its RemarkDetailsPresenter: each injectMembers call takes a
 * presenter from the Provider and stores it in the activity's presenter field, which the activity
 * then attaches to itself.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.app.pinealgland.ui.songYu.remark.factory.RemarkDetailsPresenter;

public final class RemarkDetailsActivityInjector implements MembersInjector<RemarkDetailsActivity> {

  private final Provider<RemarkDetailsPresenter> presenterProvider;

  public RemarkDetailsActivityInjector(Provider<RemarkDetailsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RemarkDetailsActivity> create(Provider<RemarkDetailsPresenter> presenterProvider) {
    return new RemarkDetailsActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RemarkDetailsActivity instance) {
    // A null activity is rejected with an explicit exception before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static variant that skips the null check.
   */
  public static void injectActivity(RemarkDetailsActivity instance, Provider<RemarkDetailsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
