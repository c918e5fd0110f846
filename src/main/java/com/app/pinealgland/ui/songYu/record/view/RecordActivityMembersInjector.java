/*
 * Dagger members injector for RecordActivity: each call takes a fresh value from the supplied
 * provider and stores it in the activity's presenter field.
 */
package com.app.pinealgland.ui.songYu.record.view;

import com.app.pinealgland.ui.songYu.record.presenter.RecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordActivityMembersInjector implements MembersInjector<RecordActivity> {
    private final Provider<RecordPresenter> presenterProvider;

    @Override
    public void injectMembers(RecordActivity instance) {
        injectPresenter(instance);
    }

    public RecordActivityMembersInjector(Provider<RecordPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RecordActivity> create(Provider<RecordPresenter> presenterProvider) {
        return new RecordActivityMembersInjector(presenterProvider);
    }

    public void injectPresenter(RecordActivity instance) {
        // The instance method rejects null with a NullPointerException; the static form below
        // writes the field without a check.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static form for callers holding only a provider; a null instance fails at the field write.
     */
    public static void injectPresenter(RecordActivity instance, Provider<RecordPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
