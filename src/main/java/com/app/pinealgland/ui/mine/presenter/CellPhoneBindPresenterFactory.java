/*
 * Creates CellPhoneBindPresenter objects for Dagger by reading the repository and activity
 * providers at every get(), constructing the presenter with them and then applying the members
 * injector.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CellPhoneBindPresenterFactory implements Factory<CellPhoneBindPresenter> {
    private final MembersInjector<CellPhoneBindPresenter> membersInjector;
    private final Provider<AppRepository> dataManagerProvider;
    /**
     * Whatever activity this provider yields is cast by the presenter to ActivityCellPhoneBind, so
     * it must supply that type.
     */
    private final Provider<Activity> activityProvider;

    public CellPhoneBindPresenterFactory(MembersInjector<CellPhoneBindPresenter> membersInjector,
                                         Provider<AppRepository> dataManagerProvider,
                                         Provider<Activity> activityProvider) {
        // Active only with assertions enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public CellPhoneBindPresenter get() {
        // Order is repository then activity, matching the presenter constructor; a new instance
        // results each time.
        return MembersInjectors.injectMembers(membersInjector, new CellPhoneBindPresenter(dataManagerProvider.get(), activityProvider.get()));
    }

    public static Factory<CellPhoneBindPresenter> create(MembersInjector<CellPhoneBindPresenter> membersInjector,
                                                         Provider<AppRepository> dataManagerProvider,
                                                         Provider<Activity> activityProvider) {
        // Convenience wrapper around the constructor.
        return new CellPhoneBindPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
    }
}
