/*
 * Supplies AddDescriptorPresenter instances to the dependency graph. Each get call builds a new
 * presenter through its constructor with the Activity from the provider, then runs the members
 * injector on it.
 */
package com.app.pinealgland.ui.songYu.remark.factory;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddDescriptorPresenterFactory implements
		Factory<AddDescriptorPresenter> {
	private final MembersInjector<AddDescriptorPresenter> membersInjector;
	private final Provider<Activity> activityProvider;

	public AddDescriptorPresenterFactory(
		MembersInjector<AddDescriptorPresenter> membersInjector,
		Provider<Activity> activityProvider) {
		// These asserts run only when JVM assertions are enabled; otherwise a null
		// activityProvider surfaces as a NullPointerException in get.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert activityProvider != null;
		this.activityProvider = activityProvider;
	}

	@Override
	public AddDescriptorPresenter get() {
		return MembersInjectors.injectMembers(
			membersInjector,
			new AddDescriptorPresenter(
				activityProvider.get()
			)
		);
	}

	/**
	 * Static entry point that wraps the constructor with the same two arguments.
	 */
	public static Factory<AddDescriptorPresenter> create(
		MembersInjector<AddDescriptorPresenter> membersInjector,
		Provider<Activity> activityProvider) {
		return new AddDescriptorPresenterFactory(membersInjector, activityProvider);
	}
}
