/*
 * Supplies FragmentNeedPlazaPresenter instances to Dagger. The three providers kept by the
 * constructor are read on every get(), which builds the presenter from a repository and an
 * Activity and then hands it to the members injector. create() only wraps the constructor.
 */
package com.app.pinealgland.ui.discover.needPlaza.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FragmentNeedPlazaPresenterFactory implements Factory<FragmentNeedPlazaPresenter> {
    private final MembersInjector<com.app.pinealgland.ui.discover.needPlaza.presenter.FragmentNeedPlazaPresenter>
            membersInjector;

    private final Provider<com.app.pinealgland.data.AppRepository> dataManagerProvider;

    private final Provider<android.app.Activity> activityProvider;

    public FragmentNeedPlazaPresenterFactory(
            MembersInjector<com.app.pinealgland.ui.discover.needPlaza.presenter.FragmentNeedPlazaPresenter>
            membersInjector,
            Provider<com.app.pinealgland.data.AppRepository> dataManagerProvider,
            Provider<android.app.Activity> activityProvider) {
        // These null checks depend on assertions being enabled at run time; otherwise a null
        // argument passes silently until get() dereferences it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }


    @Override
    public FragmentNeedPlazaPresenter get() {
        // The repository comes before the Activity here, the reverse of
        // ActivityNeedPresenterFactory, because each factory follows its own presenter's
        // constructor. Any change to that constructor's parameter order must be mirrored here.
        return MembersInjectors.injectMembers(
                membersInjector,
                new FragmentNeedPlazaPresenter(dataManagerProvider.get(), activityProvider.get()));
    }

    public static Factory<com.app.pinealgland.ui.discover.needPlaza.presenter.FragmentNeedPlazaPresenter>
    create(
            MembersInjector<com.app.pinealgland.ui.discover.needPlaza.presenter.FragmentNeedPlazaPresenter>
                    membersInjector,
            Provider<com.app.pinealgland.data.AppRepository> dataManagerProvider,
            Provider<android.app.Activity> activityProvider) {
        return new com.app.pinealgland.ui.discover.needPlaza.presenter.
                FragmentNeedPlazaPresenterFactory(
                membersInjector, dataManagerProvider, activityProvider);
    }
}
