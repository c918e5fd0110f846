/*
 * Dagger factory for AccuracySearchPresenter. Each get() builds a new instance with the
 * no-argument constructor and runs membersInjector on it before returning it.
 */
package com.app.pinealgland.ui.listener.view.Search.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AccuracySearchPresenterFactory implements Factory<AccuracySearchPresenter> {
    private final MembersInjector<AccuracySearchPresenter> membersInjector;

    public AccuracySearchPresenterFactory(MembersInjector<AccuracySearchPresenter> membersInjector) {
        // This check runs only when JVM assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public AccuracySearchPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new AccuracySearchPresenter());
    }

    public static Factory<AccuracySearchPresenter> create(MembersInjector<AccuracySearchPresenter> membersInjector) {
        return new AccuracySearchPresenterFactory(membersInjector);
    }
}
