/*
 * Sets CallVideoPresenter's injected dataManager field from a repository provider, either through
 * injectMembers on an instance or through the static injectDataManager with a provider passed in.
 */
package com.app.pinealgland.ui.songYu.call.video.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallVideoPresenter_MembersInjector implements MembersInjector<CallVideoPresenter> {
    private final Provider<AppRepository> dataManagerProvider;

    public CallVideoPresenter_MembersInjector(Provider<AppRepository> dataManagerProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public void injectMembers(CallVideoPresenter instance) {
        injectFields(instance);
    }

    public static MembersInjector<CallVideoPresenter> create(Provider<AppRepository> dataManagerProvider) {
        return new CallVideoPresenter_MembersInjector(dataManagerProvider);
    }

    public void injectFields(CallVideoPresenter object) {
        // A null instance raises NullPointerException instead of being skipped.
        if (object == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            object.dataManager = this.dataManagerProvider.get();
        }
    }

    /**
     * Uses the provider passed as an argument instead of the stored one, and does not check the
     * instance for null.
     */
    public static void injectDataManager(CallVideoPresenter instance, Provider<AppRepository> dataManager) {
        instance.dataManager = dataManager.get();
    }
}
