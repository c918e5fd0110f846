/*
 * Builds RemarkDetailsPresenter for the dependency graph. get asks each of its three providers for
 * a value and passes them to the constructor in the order repository, Activity, adapter. It then
 * runs the members injector on the result. The presenter's adapter is whatever adapterProvider
 * returns at that moment.
 */
package com.app.pinealgland.ui.songYu.remark.factory;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.ui.songYu.remark.adapter.RemarkDetailsAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RemarkDetailsPresenterFactory implements
		Factory<RemarkDetailsPresenter> {
	private final MembersInjector<RemarkDetailsPresenter> membersInjector;
	private final Provider<AppRepository> dataManagerProvider;
	private final Provider<Activity> activityProvider;
	private final Provider<RemarkDetailsAdapter> adapterProvider;

	public RemarkDetailsPresenterFactory(
		MembersInjector<RemarkDetailsPresenter> membersInjector,
		Provider<AppRepository> dataManagerProvider, 
		Provider<Activity> activityProvider, 
		Provider<RemarkDetailsAdapter> adapterProvider) {
		// These asserts are active only when the JVM runs with assertions on; without them, a null
		// provider is noticed only when get calls it.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert dataManagerProvider != null;
		this.dataManagerProvider = dataManagerProvider;
		assert activityProvider != null;
		this.activityProvider = activityProvider;
		assert adapterProvider != null;
		this.adapterProvider = adapterProvider;
	}

	@Override
	public RemarkDetailsPresenter get() {
		return MembersInjectors.injectMembers(
			membersInjector,
			new RemarkDetailsPresenter(
				dataManagerProvider.get(), 
				activityProvider.get(), 
				adapterProvider.get()
			)
		);
	}

	/**
	 * Static shortcut that forwards its four arguments unchanged to the constructor.
	 */
	public static Factory<RemarkDetailsPresenter> create(
		MembersInjector<RemarkDetailsPresenter> membersInjector,
		Provider<AppRepository> dataManagerProvider, 
		Provider<Activity> activityProvider, 
		Provider<RemarkDetailsAdapter> adapterProvider) {
		return new RemarkDetailsPresenterFactory(membersInjector, dataManagerProvider, activityProvider, adapterProvider);
	}
}
