/*
 * Dagger factory that builds a SystemMessagePresenter. Each get() takes a repository, activity,
 * bus and adapter from their providers, passes them to the constructor in that order, and then
 * runs member injection on the new presenter. create() wraps the five arguments in a new factory.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SystemMessagePresenterFactory implements Factory {
  /**
   * Applies any field or method injection to the presenter after it is constructed.
   */
  private final MembersInjector<SystemMessagePresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<Bus> busProvider;

  /**
   * The presenter gets whatever adapter this provider returns, so its scope decides whether other
   * classes share the same adapter.
   */
  private final Provider<SystemMessageActivityAdapter> adapterProvider;

  public SystemMessagePresenterFactory(MembersInjector<SystemMessagePresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider, Provider<Bus> busProvider, Provider<SystemMessageActivityAdapter> adapterProvider) {  
    // These asserts check for null only when Java assertions are enabled. Otherwise a null is
    // stored and fails later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public SystemMessagePresenter get() {
    // Argument order matches the presenter's constructor: repository, activity, bus, adapter.
    return MembersInjectors.injectMembers(membersInjector, new SystemMessagePresenter(dataManagerProvider.get(), activityProvider.get(), busProvider.get(), adapterProvider.get()));
  }

  /**
   * Static entry point that wraps the five arguments in a new factory.
   */
  public static Factory<SystemMessagePresenter> create(MembersInjector<SystemMessagePresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider, Provider<Bus> busProvider, Provider<SystemMessageActivityAdapter> adapterProvider) {  
    return new SystemMessagePresenterFactory(membersInjector, dataManagerProvider, activityProvider, busProvider, adapterProvider);
  }
}
