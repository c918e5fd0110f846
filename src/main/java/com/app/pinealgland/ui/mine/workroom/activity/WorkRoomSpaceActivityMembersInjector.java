/*
 * Supplies a WorkRoomSpaceActivity with its presenter: injectMembers, or the static
 * injectPresenter, takes a WorkRoomSpacePresneter from a Provider and writes it into the
 * activity's presenter field. create is a factory for the injector, and the activity must already
 * exist, because injection writes into it.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomSpacePresneter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WorkRoomSpaceActivityMembersInjector implements MembersInjector<WorkRoomSpaceActivity> {
  private final Provider<WorkRoomSpacePresneter> presenterProvider;

  public WorkRoomSpaceActivityMembersInjector(Provider<WorkRoomSpacePresneter> presenterProvider) {  
    // The assert only runs when assertions are enabled, so a null provider may otherwise be stored
    // and fail later in get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WorkRoomSpaceActivity> create(
      Provider<WorkRoomSpacePresneter> presenterProvider) {
    return new WorkRoomSpaceActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WorkRoomSpaceActivity instance) {  
    // A null activity is rejected before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
  
  /**
   * Does the same assignment without the null check, using the provider passed in rather than the
   * held one.
   */
  public static void injectPresenter(WorkRoomSpaceActivity instance, Provider<WorkRoomSpacePresneter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
