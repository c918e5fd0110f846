/*
 * Supplies CustomComboPresenter instances for dependency injection. create wraps the members
 * injector and the repository provider. Each get() builds a new presenter from a fresh provider
 * lookup and then injects its members, so nothing is cached between calls.
 */
package com.app.pinealgland.ui.mine.combo.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CustomComboPresenterFactory implements Factory<CustomComboPresenter> {
    private final MembersInjector<CustomComboPresenter> membersInjector;
    private final Provider<AppRepository> repository;

    public CustomComboPresenterFactory(MembersInjector<CustomComboPresenter> membersInjector,
                                       Provider<AppRepository> repository) {
        // These asserts are checked only when assertions are enabled with -ea. Without that, a
        // null repository provider surfaces later as a NullPointerException in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repository != null;
        this.repository = repository;
    }

    @Override
    public CustomComboPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new CustomComboPresenter(repository.get()));
    }

    public static Factory<CustomComboPresenter> create(MembersInjector<CustomComboPresenter> membersInjector,
                                                 Provider<AppRepository> repository) {
        return new CustomComboPresenterFactory(membersInjector, repository);
    }
}
