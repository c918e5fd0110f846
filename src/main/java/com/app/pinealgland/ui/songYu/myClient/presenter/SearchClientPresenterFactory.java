/*
 * Creates a new SearchClientPresenter on each get or createInstance call from an adapter provider
 * and an activity provider, then applies the members injector.
 */
package com.app.pinealgland.ui.songYu.myClient.presenter;

import android.app.Activity;

import com.app.pinealgland.ui.songYu.myClient.adapter.SearchClientAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchClientPresenterFactory implements Factory {
	private final MembersInjector<SearchClientPresenter> membersInjector;
	private final Provider<SearchClientAdapter> adapterProvider;
	private final Provider<Activity> activityProvider;

	/**
	 * Returns Object through the raw Factory type; callers that need the presenter type use
	 * createInstance or the typed Factory from create.
	 */
	@Override
	public Object get()
	{
		return this.createInstance();
	}

	public SearchClientPresenterFactory(MembersInjector<SearchClientPresenter> membersInjector,
										Provider<SearchClientAdapter> adapterProvider,
										Provider<Activity> activityProvider) {
		// The asserts check only when assertions are enabled.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert adapterProvider != null;
		this.adapterProvider = adapterProvider;
		assert activityProvider != null;
		this.activityProvider = activityProvider;
	}

	public SearchClientPresenter createInstance() {
		// The adapter goes first and the activity second, matching the presenter constructor.
		return MembersInjectors.injectMembers(membersInjector, new SearchClientPresenter(adapterProvider.get(), activityProvider.get()));
	}

	/**
	 * Wraps the three arguments in a new factory.
	 */
	public static Factory<SearchClientPresenter> create(MembersInjector<SearchClientPresenter> membersInjector, Provider<SearchClientAdapter> adapterProvider, Provider<Activity> activityProvider) {
		return new SearchClientPresenterFactory(membersInjector, adapterProvider, activityProvider);
	}
}
