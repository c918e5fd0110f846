/*
 * Injects a WorkRoomMemberPresenter, not a presenter named after the activity, into the presenter
 * field of WorkRoomMoreSettingsActivity. It uses a Dagger provider, through injectMembers or the
 * static injectPresenter.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMemberPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkRoomMoreSettingsActivityMembersInjector implements MembersInjector<WorkRoomMoreSettingsActivity> {
  private final Provider<WorkRoomMemberPresenter> presenterProvider;

  public WorkRoomMoreSettingsActivityMembersInjector(Provider<WorkRoomMemberPresenter> presenterProvider) {
    assert presenterProvider != null;
    // The provider is stored as given; the assert above guards against null only when assertions
    // are enabled.
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WorkRoomMoreSettingsActivity> create(Provider<WorkRoomMemberPresenter> presenterProvider) {
    return new WorkRoomMoreSettingsActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WorkRoomMoreSettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() runs per injection, so the scope of the provider decides whether the presenter
    // instance is shared.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(WorkRoomMoreSettingsActivity instance, Provider<WorkRoomMemberPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
