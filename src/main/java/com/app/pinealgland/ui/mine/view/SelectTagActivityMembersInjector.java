/*
 * Member injector for SelectTagActivity: each injectMembers call asks the single stored
 * SelectTagPresenter provider, and the result becomes the activity's presenter.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.SelectTagPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of SelectTagActivity from the given provider.
 */
public final class SelectTagActivityMembersInjector implements MembersInjector<SelectTagActivity> {
    /**
     * Kept for the injector's lifetime and asked once per injected activity.
     */
    private final Provider<SelectTagPresenter> provider;

    public SelectTagActivityMembersInjector(Provider<SelectTagPresenter> selectTagPresenterProvider) {
    	// Only an assertion; without assertions enabled, a null provider is accepted here.
    	assert selectTagPresenterProvider != null;
        this.provider = selectTagPresenterProvider;
    }

    public static MembersInjector<SelectTagActivity> create(Provider<SelectTagPresenter> selectTagPresenterProvider) {
        // Equivalent to the constructor; each call returns a new injector.
        return new SelectTagActivityMembersInjector(selectTagPresenterProvider);
    }

    @Override
    public void injectMembers(SelectTagActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Provider output is assigned directly to the presenter field.
		instance.presenter = provider.get();
    }

    /**
     * Static path with no null check on instance, so a null instance throws from the field write.
     */
    public static void injectProvider(SelectTagActivity instance, Provider<SelectTagPresenter> selectTagPresenterProvider) {
		instance.presenter = selectTagPresenterProvider.get();
    }

}
