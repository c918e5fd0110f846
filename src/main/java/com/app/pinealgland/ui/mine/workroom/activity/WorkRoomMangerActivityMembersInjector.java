/*
 * Fills a WorkRoomMangerActivity's presenter field with a WorkRoomMangerPresenter taken from a
 * Dagger provider, either through injectMembers or through the static injectPresenter.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMangerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkRoomMangerActivityMembersInjector implements MembersInjector<WorkRoomMangerActivity> {
  private final Provider<WorkRoomMangerPresenter> presenterProvider;

  public WorkRoomMangerActivityMembersInjector(Provider<WorkRoomMangerPresenter> presenterProvider) {
    assert presenterProvider != null;
    // The provider is kept and is only called when injection happens, not at construction.
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WorkRoomMangerActivity> create(Provider<WorkRoomMangerPresenter> presenterProvider) {
    return new WorkRoomMangerActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WorkRoomMangerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to injectMembers triggers a new get(), so reinjecting replaces the presenter
    // reference with whatever the provider returns then.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(WorkRoomMangerActivity instance, Provider<WorkRoomMangerPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
