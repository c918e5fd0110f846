/*
 * Supplies a WriteApplyReasonActivity with its presenter: injectMembers, or the static
 * injectPresenter, takes a WriteApplyReasonPresenter from a Provider and stores it in the
 * activity's applyPresenter field. create only wraps the constructor, and injection needs an
 * activity that already exists.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import com.app.pinealgland.ui.mine.workroom.presenter.WriteApplyReasonPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WriteApplyReasonActivityMembersInjector implements MembersInjector<WriteApplyReasonActivity> {
  private final Provider<WriteApplyReasonPresenter> presenterProvider;

  public WriteApplyReasonActivityMembersInjector(Provider<WriteApplyReasonPresenter> presenterProvider) {  
    // The assert only runs when assertions are enabled, so a null provider may otherwise be stored
    // and fail on the first get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WriteApplyReasonActivity> create(
      Provider<WriteApplyReasonPresenter> presenterProvider) {
    return new WriteApplyReasonActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WriteApplyReasonActivity instance) {  
    // A null target throws here before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.applyPresenter = presenterProvider.get();
  }
  
  /**
   * Does the same assignment as injectMembers, but without the null check and with a provider
   * passed in per call.
   */
  public static void injectPresenter(WriteApplyReasonActivity instance, Provider<WriteApplyReasonPresenter> presenterProvider) {
    instance.applyPresenter = presenterProvider.get();
  }
}
