/*
 * Dagger Factory that builds a new SelectTagPresenter on every get() call. It asks the adapter and
 * activity providers for fresh values, then runs the members injector on the result; create is a
 * static wrapper around the constructor.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectTagPresenterFactory implements Factory<SelectTagPresenter> {
  private final MembersInjector<SelectTagPresenter> membersInjector;

  private final Provider<SelectTagAdapter> adapterProvider;

  private final Provider<Activity> activityProvider;

  public SelectTagPresenterFactory(
      MembersInjector<SelectTagPresenter> membersInjector,
      Provider<SelectTagAdapter> adapterProvider,
      Provider<Activity> activityProvider) {
    // These checks only run when Java assertions are enabled; otherwise a null argument is stored
    // as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public SelectTagPresenter get() {
    // The providers are queried on every call, so each presenter gets whatever the providers
    // return at that moment.
    return MembersInjectors.injectMembers(membersInjector, new SelectTagPresenter(adapterProvider.get(), activityProvider.get()));
  }

  public static Factory<SelectTagPresenter> create(
      MembersInjector<SelectTagPresenter> membersInjector,
      Provider<SelectTagAdapter> adapterProvider,
      Provider<Activity> activityProvider) {  
    return new SelectTagPresenterFactory(membersInjector, adapterProvider, activityProvider);
  }
}
