/*
 * A Dagger factory for UploadCertificatePresenter. It constructs the presenter from a repository
 * and an Activity supplied by providers, then runs the members injector on the result.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UploadCertificatePresenterFactory implements Factory<UploadCertificatePresenter> {
    private final MembersInjector<UploadCertificatePresenter> membersInjector;
    private final Provider<AppRepository> dataManagerProvider;
    private final Provider<Activity> activityProvider;

    public UploadCertificatePresenterFactory(MembersInjector<UploadCertificatePresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {
        // With assertions turned off these checks do nothing, and a null provider is only noticed
        // when get() dereferences it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public UploadCertificatePresenter get() {
        // No instance is cached here: every get() constructs a new presenter and resolves both
        // providers again. Field injection is applied only after the constructor returns.
        return MembersInjectors.injectMembers(membersInjector, new UploadCertificatePresenter(dataManagerProvider.get(), activityProvider.get()));
    }

    /**
     * Convenience creator with the same parameters as the constructor.
     */
    public static Factory<UploadCertificatePresenter> create(MembersInjector<UploadCertificatePresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {
        return new UploadCertificatePresenterFactory(membersInjector, dataManagerProvider, activityProvider);
    }
}
