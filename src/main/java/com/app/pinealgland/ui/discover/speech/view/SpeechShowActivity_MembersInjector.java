/*
 * Fills a SpeechShowActivity's bus and presenter fields from Dagger providers. Unlike its sibling
 * injectors, it takes the bus provider first in both the constructor and create. injectMembers
 * assigns the bus before the presenter. The static helpers set one field each. Each injection
 * calls get() afresh.
 */
package com.app.pinealgland.ui.discover.speech.view;

import javax.inject.Provider;

import com.app.pinealgland.ui.discover.speech.presenter.SpeechShowPresenter;
import com.squareup.otto.Bus;

public final class SpeechShowActivity_MembersInjector implements dagger.MembersInjector<SpeechShowActivity> {
    private final Provider<Bus> busProvider;

    private final Provider<SpeechShowPresenter> presenterProvider;

    /**
     * The parameter order is bus then presenter, so callers must pass the providers in that order.
     */
    public SpeechShowActivity_MembersInjector(Provider<Bus> busProvider, Provider<SpeechShowPresenter> presenterProvider) {    assert busProvider != null;
    this.busProvider = busProvider;    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  }

    public static dagger.MembersInjector<SpeechShowActivity> create(Provider<Bus> busProvider, Provider<SpeechShowPresenter> presenterProvider) {
      return new SpeechShowActivity_MembersInjector(busProvider, presenterProvider);
    }

    @Override
    public void injectMembers(SpeechShowActivity instance) {
    // A null activity throws here before either provider is called.
    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");    }
    // The bus is set first and the presenter second.
    instance.bus = busProvider.get();    instance.presenter = presenterProvider.get();  }

    public static void injectBus(SpeechShowActivity instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();  }

    public static void injectPresenter(SpeechShowActivity instance, Provider<SpeechShowPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();  }
}
