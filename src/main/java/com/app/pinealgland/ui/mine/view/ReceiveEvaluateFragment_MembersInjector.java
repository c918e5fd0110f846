/*
 * Assigns a ReceiveEvaluateFragmentPresenter to a ReceiveEvaluateFragment through a Dagger
 * Provider. The instance built by create or the constructor keeps the provider. injectMembers
 * pulls one presenter per call into the fragment's package-visible presenter field.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.ReceiveEvaluateFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiveEvaluateFragment_MembersInjector implements MembersInjector<ReceiveEvaluateFragment> {
    /**
     * The scope behind this provider decides whether repeated injections hand out the same
     * presenter or a new one.
     */
    private final Provider<ReceiveEvaluateFragmentPresenter> provider;

    public ReceiveEvaluateFragment_MembersInjector(Provider<ReceiveEvaluateFragmentPresenter> receiveEvaluateFragmentPresenterProvider) {
    	assert receiveEvaluateFragmentPresenterProvider != null;
        this.provider = receiveEvaluateFragmentPresenterProvider;
    }

    public static MembersInjector<ReceiveEvaluateFragment> create(Provider<ReceiveEvaluateFragmentPresenter> receiveEvaluateFragmentPresenterProvider) {
        return new ReceiveEvaluateFragment_MembersInjector(receiveEvaluateFragmentPresenterProvider);
    }

    @Override
    public void injectMembers(ReceiveEvaluateFragment instance) {
		// Rejects a null fragment with an explicit NullPointerException before get() is called on
		// the provider.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.presenter = provider.get();
    }

    /**
     * Does the same assignment as injectMembers, but with a caller-supplied provider and without
     * an injector object.
     */
    public static void injectProvider(ReceiveEvaluateFragment instance, Provider<ReceiveEvaluateFragmentPresenter> receiveEvaluateFragmentPresenterProvider) {
		instance.presenter = receiveEvaluateFragmentPresenterProvider.get();
    }

}
