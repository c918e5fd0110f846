/*
 * Creates a WriteApplyReasonPresenter for Dagger whenever get() is called. It constructs the
 * presenter with the AppRepository from its provider and then passes the new object to the members
 * injector. The static create method simply returns a new factory built from the same two
 * arguments.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WriteApplyReasonPresenterFactory implements Factory<WriteApplyReasonPresenter> {
    private final MembersInjector<WriteApplyReasonPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;

    public WriteApplyReasonPresenterFactory(
            MembersInjector<WriteApplyReasonPresenter> membersInjector,
            Provider<AppRepository> dataProvider) {
        // These null checks have effect only when assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public WriteApplyReasonPresenter get() {
        // Member injection runs after construction, so only the repository is available inside the
        // constructor.
        return MembersInjectors.injectMembers(membersInjector, new WriteApplyReasonPresenter(dataProvider.get()));
    }

    public static Factory<WriteApplyReasonPresenter> create(
            MembersInjector<WriteApplyReasonPresenter> membersInjector,
            Provider<AppRepository> dataProvider) {
        return new WriteApplyReasonPresenterFactory(membersInjector, dataProvider);
    }
}
