/*
 * Supplies a NeedPlazaDetailActivity with its presenter and Otto Bus from Dagger providers.
 * injectMembers forwards to injectActivity, which checks for null and then sets the presenter
 * before the bus; the static injectPresenter and injectBus each set one field without a null
 * check.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import com.app.pinealgland.ui.discover.needPlaza.presenter.NeedPlazaDetailActivityPresenter;
import com.squareup.otto.Bus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NeedPlazaDetailActivityMembersInjector implements MembersInjector<NeedPlazaDetailActivity> {
    private final Provider<NeedPlazaDetailActivityPresenter> presenterProvider;
    private final Provider<Bus> busProvider;

    public NeedPlazaDetailActivityMembersInjector(Provider<NeedPlazaDetailActivityPresenter> presenterProvider,
                                                  Provider<Bus> busProvider) {
        // Asserts run only with assertions enabled, so in a normal run a null provider is stored
        // and fails later at get().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    public static MembersInjector<NeedPlazaDetailActivity> create(Provider<NeedPlazaDetailActivityPresenter> presenterProvider,
                                                                  Provider<Bus> busProvider) {
        return new NeedPlazaDetailActivityMembersInjector(presenterProvider, busProvider);
    }

    @Override
    public void injectMembers(NeedPlazaDetailActivity instance) {
        injectActivity(instance);
    }

    public void injectActivity(NeedPlazaDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields are written directly, so they must be visible to this class from the same
        // package.
        instance.presenter = this.presenterProvider.get();
        instance.bus = this.busProvider.get();
    }

    public static void injectPresenter(NeedPlazaDetailActivity instance, Provider<NeedPlazaDetailActivityPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    /**
     * Each call fetches from the provider again, so repeated use may swap in a different Bus
     * unless the provider is scoped.
     */
    public static void injectBus(NeedPlazaDetailActivity instance, Provider<Bus> busProvider) {
        instance.bus = busProvider.get();
    }
}
