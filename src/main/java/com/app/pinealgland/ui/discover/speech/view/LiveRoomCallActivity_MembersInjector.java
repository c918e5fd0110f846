/*
 * Injects a LiveRoomCallPresenter into a LiveRoomCallActivity's presenter field from a single
 * Dagger provider. The create factory and the constructor both keep that provider. injectMembers
 * and the static injectPresenter then read from it on each call.
 */
package com.app.pinealgland.ui.discover.speech.view;

import javax.inject.Provider;

import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomCallPresenter;

public final class LiveRoomCallActivity_MembersInjector implements dagger.MembersInjector<LiveRoomCallActivity> {
    private final Provider<LiveRoomCallPresenter> presenterProvider;

    /**
     * With assertions disabled, a null provider passes here and only surfaces when get() is
     * called.
     */
    public LiveRoomCallActivity_MembersInjector(Provider<LiveRoomCallPresenter> presenterProvider) {    assert presenterProvider != null;
        this.presenterProvider = presenterProvider;  }

    public static dagger.MembersInjector<LiveRoomCallActivity> create(Provider<LiveRoomCallPresenter> presenterProvider) {
      return new LiveRoomCallActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LiveRoomCallActivity instance) {
    // A null target fails fast here rather than as a bare dereference.
    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");    }
    instance.presenter = presenterProvider.get();  }

    public static void injectPresenter(LiveRoomCallActivity instance, Provider<LiveRoomCallPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();  }
}
