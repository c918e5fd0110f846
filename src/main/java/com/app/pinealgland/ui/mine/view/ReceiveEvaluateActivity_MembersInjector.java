/*
 * Fills the presenter field of a ReceiveEvaluateActivity from a Dagger Provider. The constructor
 * or create stores the provider, and each injectMembers call takes one presenter from it and
 * writes it into the activity's package-visible presenter field.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.ReceiveEvaluatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiveEvaluateActivity_MembersInjector implements MembersInjector<ReceiveEvaluateActivity> {
    /**
     * Each injectMembers call asks this provider for a presenter, so whether activities share one
     * instance depends on the provider's scope.
     */
    private final Provider<ReceiveEvaluatePresenter> provider;

    public ReceiveEvaluateActivity_MembersInjector(Provider<ReceiveEvaluatePresenter> receiveEvaluatePresenterProvider) {
    	assert receiveEvaluatePresenterProvider != null;
        this.provider = receiveEvaluatePresenterProvider;
    }

    public static MembersInjector<ReceiveEvaluateActivity> create(Provider<ReceiveEvaluatePresenter> receiveEvaluatePresenterProvider) {
        return new ReceiveEvaluateActivity_MembersInjector(receiveEvaluatePresenterProvider);
    }

    @Override
    public void injectMembers(ReceiveEvaluateActivity instance) {
		// A null target fails at once, with this message, instead of failing at the field write
		// below.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.presenter = provider.get();
    }

    /**
     * Static route that uses the provider passed in rather than a stored one, so no injector
     * instance is needed.
     */
    public static void injectProvider(ReceiveEvaluateActivity instance, Provider<ReceiveEvaluatePresenter> receiveEvaluatePresenterProvider) {
		instance.presenter = receiveEvaluatePresenterProvider.get();
    }

}
