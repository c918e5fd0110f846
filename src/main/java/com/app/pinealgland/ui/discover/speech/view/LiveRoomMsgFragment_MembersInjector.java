/*
 * Sets a LiveRoomMsgFragment's presenter field to a LiveRoomChatPresenter taken from the stored
 * Dagger provider. The fragment's type and the presenter's type differ in name. Both injectMembers
 * and the static injectPresenter write that same field.
 */
package com.app.pinealgland.ui.discover.speech.view;

import javax.inject.Provider;

import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomChatPresenter;

public final class LiveRoomMsgFragment_MembersInjector implements dagger.MembersInjector<LiveRoomMsgFragment> {
    private final Provider<LiveRoomChatPresenter> presenterProvider;

    /**
     * The null check is an assert, so it is skipped unless assertions are on.
     */
    public LiveRoomMsgFragment_MembersInjector(Provider<LiveRoomChatPresenter> presenterProvider) {    assert presenterProvider != null;
        this.presenterProvider = presenterProvider;  }

    public static dagger.MembersInjector<LiveRoomMsgFragment> create(Provider<LiveRoomChatPresenter> presenterProvider) {
      return new LiveRoomMsgFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LiveRoomMsgFragment instance) {
    // A null fragment is refused with an explicit message.
    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");    }
    instance.presenter = presenterProvider.get();  }

    public static void injectPresenter(LiveRoomMsgFragment instance, Provider<LiveRoomChatPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();  }
}
