/*
 * Supplies a LiveRoomEndActivity with its LiveRoomEndPresenter. It pulls the presenter from the
 * provider given at construction, either through injectMembers or the static injectPresenter. Each
 * call asks the provider anew, so how instances are shared depends on the provider.
 */
package com.app.pinealgland.ui.discover.speech.view;

import javax.inject.Provider;

import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomEndPresenter;

public final class LiveRoomEndActivity_MembersInjector implements dagger.MembersInjector<LiveRoomEndActivity> {
    private final Provider<LiveRoomEndPresenter> presenterProvider;

    /**
     * The assert guards against a null provider only when assertions are enabled.
     */
    public LiveRoomEndActivity_MembersInjector(Provider<LiveRoomEndPresenter> presenterProvider) {    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  }

    public static dagger.MembersInjector<LiveRoomEndActivity> create(Provider<LiveRoomEndPresenter> presenterProvider) {
      return new LiveRoomEndActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(LiveRoomEndActivity instance) {
    // A null activity throws NullPointerException before the provider is asked.
    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");    }
    instance.presenter = presenterProvider.get();  }

    public static void injectPresenter(LiveRoomEndActivity instance, Provider<LiveRoomEndPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();  }
}
