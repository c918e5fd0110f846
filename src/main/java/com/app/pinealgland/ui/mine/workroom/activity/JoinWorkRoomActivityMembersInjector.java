/*
 * Gives a JoinWorkRoomActivity its presenter from a Dagger provider, either through injectMembers
 * on an injector built by create or through the static injectPresenter.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import com.app.pinealgland.ui.mine.workroom.presenter.JoinWorkRoomPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JoinWorkRoomActivityMembersInjector implements MembersInjector<JoinWorkRoomActivity> {
  private final Provider<JoinWorkRoomPresenter> presenterProvider;

  public JoinWorkRoomActivityMembersInjector(Provider<JoinWorkRoomPresenter> presenterProvider) {
    // Checked only when JVM assertions are on; otherwise a null provider fails at the first get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<JoinWorkRoomActivity> create(Provider<JoinWorkRoomPresenter> presenterProvider) {
    return new JoinWorkRoomActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(JoinWorkRoomActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider on each call, so whether two injections share one presenter depends on how
    // the provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(JoinWorkRoomActivity instance, Provider<JoinWorkRoomPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
