/*
 * Builds a new MyClientPresenter from three providers on each get or createInstance call, then
 * runs the members injector on it.
 */
package com.app.pinealgland.ui.songYu.myClient.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.ui.songYu.myClient.adapter.MyClientsListAdapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyClientPresenterFactory implements Factory {
  private final MembersInjector<MyClientPresenter> membersInjector;
  private final Provider<Activity> activityProvider;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<MyClientsListAdapter> adapterProvider;

  /**
   * Delegates to createInstance, so each call returns a new presenter.
   */
  @Override
public Object get()
  {
	return this.createInstance();
  }

  public MyClientPresenterFactory(MembersInjector<MyClientPresenter> membersInjector, Provider<Activity> activityProvider, Provider<AppRepository> dataManagerProvider, Provider<MyClientsListAdapter> adapterProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider fails later,
    // when createInstance calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public MyClientPresenter createInstance() {
    // Provider order must match the constructor (activity, data manager, adapter), and each
    // provider's get is called again for every instance.
    return MembersInjectors.injectMembers(membersInjector, new MyClientPresenter(activityProvider.get(), dataManagerProvider.get(), adapterProvider.get()));
  }

  /**
   * Static entry point that wraps the four arguments in a new factory.
   */
  public static Factory<MyClientPresenter> create(MembersInjector<MyClientPresenter> membersInjector, Provider<Activity> activityProvider, Provider<AppRepository> dataManagerProvider, Provider<MyClientsListAdapter> adapterProvider) {
    return new MyClientPresenterFactory(membersInjector, activityProvider, dataManagerProvider, adapterProvider);
  }
}
