/*
 * Injects a FragmentNeedPlaza's presenter and Otto event bus from two Dagger providers.
 * injectMembers routes to injectFragment, which sets both fields, while the static helpers each
 * set one field and skip the null check.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import com.app.pinealgland.ui.discover.needPlaza.presenter.FragmentNeedPlazaPresenter;
import com.squareup.otto.Bus;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FragmentNeedPlazaMembersInjector implements MembersInjector<FragmentNeedPlaza> {
    private final Provider<FragmentNeedPlazaPresenter> presenterProvider;
    private final Provider<Bus> busProvider;

    public FragmentNeedPlazaMembersInjector(Provider<FragmentNeedPlazaPresenter> presenterProvider,
                                            Provider<Bus> busProvider) {
        // Each assert guards its provider only when assertions are enabled at run time.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    public static MembersInjector<FragmentNeedPlaza> create(Provider<FragmentNeedPlazaPresenter> presenterProvider,
                                                            Provider<Bus> busProvider) {
        return new FragmentNeedPlazaMembersInjector(presenterProvider, busProvider);
    }

    @Override
    public void injectMembers(FragmentNeedPlaza instance) {
        injectFragment(instance);
    }

    public void injectFragment(FragmentNeedPlaza instance) {
        // Rejects a null target up front with a message naming the cause, instead of failing on
        // the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter is assigned before the bus, and both come from get() on every call, so
        // injecting twice may replace them with new instances if the providers are unscoped.
        instance.presenter = this.presenterProvider.get();
        instance.bus = this.busProvider.get();
    }

    public static void injectPresenter(FragmentNeedPlaza instance, Provider<FragmentNeedPlazaPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectBus(FragmentNeedPlaza instance, Provider<Bus> busProvider) {
        instance.bus = busProvider.get();
    }
}
