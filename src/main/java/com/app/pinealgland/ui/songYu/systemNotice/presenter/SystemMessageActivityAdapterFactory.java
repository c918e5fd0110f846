/*
 * Dagger factory that builds a SystemMessageActivityAdapter. Each get() takes a new activity and
 * repository from the providers, passes them to the adapter's constructor in that order, and then
 * runs the members injector on the result. The argument order is activity then repository, the
 * reverse of RefundReasonPresenterFactory, so the two factories cannot be swapped.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SystemMessageActivityAdapterFactory implements Factory {
  /**
   * Applies any field or method injection to the adapter after it is constructed.
   */
  private final MembersInjector<SystemMessageActivityAdapter> membersInjector;

  private final Provider<Activity> activityProvider;

  private final Provider<AppRepository> dataManagerProvider;

  public SystemMessageActivityAdapterFactory(MembersInjector<SystemMessageActivityAdapter> membersInjector, Provider<Activity> activityProvider, Provider<AppRepository> dataManagerProvider) {  
    // These asserts check for null only when Java assertions are enabled. Otherwise a null is
    // stored and fails later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SystemMessageActivityAdapter get() {
    // Builds a new adapter on every call; sharing one adapter instance depends on how the provider
    // that calls this factory is scoped.
    return MembersInjectors.injectMembers(membersInjector, new SystemMessageActivityAdapter(activityProvider.get(), dataManagerProvider.get()));
  }

  /**
   * Static entry point that wraps the three arguments in a new factory.
   */
  public static Factory<SystemMessageActivityAdapter> create(MembersInjector<SystemMessageActivityAdapter> membersInjector, Provider<Activity> activityProvider, Provider<AppRepository> dataManagerProvider) {  
    return new SystemMessageActivityAdapterFactory(membersInjector, activityProvider, dataManagerProvider);
  }
}
