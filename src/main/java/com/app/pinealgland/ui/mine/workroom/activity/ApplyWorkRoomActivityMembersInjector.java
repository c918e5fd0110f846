/*
 * Sets the presenter field of an ApplyWorkRoomActivity from a Dagger provider. The create factory
 * and the constructor build the same injector, and either injectMembers or the static
 * injectPresenter does the assignment.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import com.app.pinealgland.ui.mine.workroom.presenter.ApplyWorkRoomPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyWorkRoomActivityMembersInjector implements MembersInjector<ApplyWorkRoomActivity> {
  private final Provider<ApplyWorkRoomPresenter> presenterProvider;

  public ApplyWorkRoomActivityMembersInjector(Provider<ApplyWorkRoomPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ApplyWorkRoomActivity> create(Provider<ApplyWorkRoomPresenter> presenterProvider) {
    return new ApplyWorkRoomActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ApplyWorkRoomActivity instance) {
    // A null activity is rejected up front with a clear NullPointerException, before any field
    // write is tried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Does the same assignment as injectMembers but has no null check, so a null instance fails on
   * the field write itself.
   */
  public static void injectPresenter(ApplyWorkRoomActivity instance, Provider<ApplyWorkRoomPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
