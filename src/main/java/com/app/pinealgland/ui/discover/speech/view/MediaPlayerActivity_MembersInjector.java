/*
 * Injects a MediaPlayerActivity with a presenter and an Otto Bus from two stored Dagger providers.
 * injectMembers writes both fields. The static helpers write one field each. The bus lands in the
 * field named eventBus, not bus, so renaming either field means changing injectMembers and
 * injectBus together. Every injection calls get() on the provider again.
 */
package com.app.pinealgland.ui.discover.speech.view;

import javax.inject.Provider;

import com.app.pinealgland.ui.discover.speech.presenter.MediaPlayerActivityPresenter;
import com.squareup.otto.Bus;

public final class MediaPlayerActivity_MembersInjector implements dagger.MembersInjector<MediaPlayerActivity> {
    private final Provider<MediaPlayerActivityPresenter> presenterProvider;

    private final Provider<Bus> busProvider;

    /**
     * Both asserts take effect only with assertions enabled. A null provider otherwise shows up on
     * first injection.
     */
    public MediaPlayerActivity_MembersInjector(Provider<MediaPlayerActivityPresenter> presenterProvider, Provider<Bus> busProvider) {    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;    assert busProvider != null;
    this.busProvider = busProvider;  }

    public static dagger.MembersInjector<MediaPlayerActivity> create(Provider<MediaPlayerActivityPresenter> presenterProvider, Provider<Bus> busProvider) {
      return new MediaPlayerActivity_MembersInjector(presenterProvider, busProvider);
    }

    @Override
    public void injectMembers(MediaPlayerActivity instance) {
    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");    }
    // The presenter is assigned before the bus. Neither assignment reads the other field.
    instance.presenter = presenterProvider.get();    instance.eventBus = busProvider.get();  }

    public static void injectPresenter(MediaPlayerActivity instance, Provider<MediaPlayerActivityPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();  }

    /**
     * This writes eventBus, the same field that injectMembers fills.
     */
    public static void injectBus(MediaPlayerActivity instance, Provider<Bus> busProvider) {
    instance.eventBus = busProvider.get();  }
}
