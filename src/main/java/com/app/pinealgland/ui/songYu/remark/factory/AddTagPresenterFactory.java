/*
 * Creates AddTagPresenter for the dependency graph. get pulls the Activity and the AppRepository
 * from their providers, calls the constructor, and runs the members injector on the new instance.
 * Each get call yields a new presenter.
 */
package com.app.pinealgland.ui.songYu.remark.factory;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddTagPresenterFactory implements
		Factory<AddTagPresenter> {
	private final MembersInjector<AddTagPresenter> membersInjector;
	private final Provider<Activity> activityProvider;
	private final Provider<AppRepository> dataManagerProvider;

	public AddTagPresenterFactory(
		MembersInjector<AddTagPresenter> membersInjector,
		Provider<Activity> activityProvider, 
		Provider<AppRepository> dataManagerProvider) {
		// These null checks take effect only with JVM assertions enabled.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert activityProvider != null;
		this.activityProvider = activityProvider;
		assert dataManagerProvider != null;
		this.dataManagerProvider = dataManagerProvider;
	}

	@Override
	public AddTagPresenter get() {
		return MembersInjectors.injectMembers(
			membersInjector,
			new AddTagPresenter(
				activityProvider.get(), 
				dataManagerProvider.get()
			)
		);
	}

	/**
	 * Convenience wrapper around the constructor, taking the same three arguments in the same
	 * order.
	 */
	public static Factory<AddTagPresenter> create(
		MembersInjector<AddTagPresenter> membersInjector,
		Provider<Activity> activityProvider, 
		Provider<AppRepository> dataManagerProvider) {
		return new AddTagPresenterFactory(membersInjector, activityProvider, dataManagerProvider);
	}
}
