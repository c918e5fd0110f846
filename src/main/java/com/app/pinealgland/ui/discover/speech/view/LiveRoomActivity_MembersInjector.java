/*
 * Fills a LiveRoomActivity's presenter and bus fields from Dagger providers. injectMembers sets
 * both fields in one call, and the static helpers set one field each. The providers are fixed at
 * construction. Each injection calls get() again, so the providers' scoping decides whether
 * instances are shared.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.discover.speech.presenter.LiveRoomPresenter;
import com.squareup.otto.Bus;

import javax.inject.Provider;

public final class LiveRoomActivity_MembersInjector implements dagger.MembersInjector<LiveRoomActivity> {
    private final Provider<LiveRoomPresenter> presenterProvider;

    private final Provider<Bus> busProvider;

    /**
     * These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
     * stored and fails later on get().
     */
    public LiveRoomActivity_MembersInjector(Provider<LiveRoomPresenter> presenterProvider, Provider<Bus> busProvider) {    assert presenterProvider != null;
        this.presenterProvider = presenterProvider;    assert busProvider != null;
        this.busProvider = busProvider;  }

    public static dagger.MembersInjector<LiveRoomActivity> create(Provider<LiveRoomPresenter> presenterProvider, Provider<Bus> busProvider) {
      return new LiveRoomActivity_MembersInjector(presenterProvider, busProvider);
    }

    @Override
    public void injectMembers(LiveRoomActivity instance) {
    // A null target is rejected with a clear message before any provider is used.
    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");    }
    instance.presenter = presenterProvider.get();    instance.bus = busProvider.get();  }

    /**
     * This helper does no null check, so a null instance fails on the field write.
     */
    public static void injectPresenter(LiveRoomActivity instance, Provider<LiveRoomPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();  }

    public static void injectBus(LiveRoomActivity instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();  }
}
