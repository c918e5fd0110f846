/*
 * Dagger member injection for RefundDetailsActivity: create and the constructor keep one provider,
 * and each injectMembers call writes that provider's current result into the activity's
 * package-visible presenter field. injectProvider makes the same write for a caller that holds its
 * own provider.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.RefundDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of RefundDetailsActivity from the given provider.
 */
public final class RefundDetailsActivityMembersInjector implements MembersInjector<RefundDetailsActivity> {
    /**
     * Held for the injector's whole life and asked once per injected activity; whether two
     * activities share a presenter depends only on this provider.
     */
    private final Provider<RefundDetailsPresenter> provider;

    public RefundDetailsActivityMembersInjector(Provider<RefundDetailsPresenter> refundDetailsPresenterProvider) {
    	// Effective only with assertions enabled, so a null provider otherwise fails in
    	// injectMembers.
    	assert refundDetailsPresenterProvider != null;
        this.provider = refundDetailsPresenterProvider;
    }

    /**
     * Static factory, identical to calling the constructor.
     */
    public static MembersInjector<RefundDetailsActivity> create(Provider<RefundDetailsPresenter> refundDetailsPresenterProvider) {
        return new RefundDetailsActivityMembersInjector(refundDetailsPresenterProvider);
    }

    @Override
    public void injectMembers(RefundDetailsActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Assigns whatever the provider returns on this call.
		instance.presenter = provider.get();
    }

    public static void injectProvider(RefundDetailsActivity instance, Provider<RefundDetailsPresenter> refundDetailsPresenterProvider) {
		// Skips the null-instance check made in injectMembers.
		instance.presenter = refundDetailsPresenterProvider.get();
    }

}
