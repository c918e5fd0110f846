/*
 * Creates NeedPlazaDetailActivityPresenter objects for Dagger. It keeps a members injector plus
 * providers for the repository and the Activity. Each get() reads both providers, constructs the
 * presenter with them in that order, applies the members injector and returns the injected
 * instance. create() is a static alias for new.
 */
package com.app.pinealgland.ui.discover.needPlaza.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NeedPlazaDetailActivityPresenterFactory implements Factory<NeedPlazaDetailActivityPresenter> {
    private final MembersInjector<com.app.pinealgland.ui.discover.needPlaza.presenter.NeedPlazaDetailActivityPresenter>
            membersInjector;

    private final Provider<com.app.pinealgland.data.AppRepository> dataManagerProvider;

    private final Provider<android.app.Activity> activityProvider;

    public NeedPlazaDetailActivityPresenterFactory(
            MembersInjector<com.app.pinealgland.ui.discover.needPlaza.presenter.NeedPlazaDetailActivityPresenter>
            membersInjector,
            Provider<com.app.pinealgland.data.AppRepository> dataManagerProvider,
            Provider<android.app.Activity> activityProvider) {
        // When assertions are disabled, as is the Java default, these checks do nothing and a null
        // provider is only noticed on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }


    @Override
    public NeedPlazaDetailActivityPresenter get() {
        // Construction precedes member injection, so the presenter's constructor cannot rely on
        // fields that the members injector fills in.
        return MembersInjectors.injectMembers(
                membersInjector,
                new NeedPlazaDetailActivityPresenter(dataManagerProvider.get(), activityProvider.get()));
    }

    public static Factory<com.app.pinealgland.ui.discover.needPlaza.presenter.NeedPlazaDetailActivityPresenter>
    create(
            MembersInjector<com.app.pinealgland.ui.discover.needPlaza.presenter.NeedPlazaDetailActivityPresenter>
                    membersInjector,
            Provider<com.app.pinealgland.data.AppRepository> dataManagerProvider,
            Provider<android.app.Activity> activityProvider) {
        return new com.app.pinealgland.ui.discover.needPlaza.presenter.
                NeedPlazaDetailActivityPresenterFactory(
                membersInjector, dataManagerProvider, activityProvider);
    }
}
