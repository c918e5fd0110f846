/*
 * Dagger factory that builds a RecordPresenter with its no-argument constructor, then runs the
 * given members injector on it so any injected fields are filled before the instance is returned.
 */
package com.app.pinealgland.ui.songYu.record.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RecordPresenterFactory implements Factory<RecordPresenter> {
    private final MembersInjector<RecordPresenter> presenterProvider;

    public RecordPresenterFactory(MembersInjector<RecordPresenter> presenterProvider) {
        // The assert runs only when assertions are enabled; otherwise the argument is stored
        // unchecked.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public RecordPresenter get() {
        return MembersInjectors.injectMembers(presenterProvider, new RecordPresenter());
    }

    public static Factory<RecordPresenter> create(MembersInjector<RecordPresenter> presenterProvider) {
        return new RecordPresenterFactory(presenterProvider);
    }
}
