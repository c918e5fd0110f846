/*
 * Fills the presenter field of a RemarkActivity from a Provider, so the activity receives its
 * RemarkPresenter without building it; create wraps the constructor, and injectMembers or the
 * static injectActivity perform the assignment.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.app.pinealgland.ui.songYu.remark.factory.RemarkPresenter;

public final class RemarkActivityInjector implements MembersInjector<RemarkActivity> {

  private final Provider<RemarkPresenter> presenterProvider;

  public RemarkActivityInjector(Provider<RemarkPresenter> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RemarkActivity> create(Provider<RemarkPresenter> presenterProvider) {
    return new RemarkActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RemarkActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on the instance.
   */
  public static void injectActivity(RemarkActivity instance, Provider<RemarkPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
