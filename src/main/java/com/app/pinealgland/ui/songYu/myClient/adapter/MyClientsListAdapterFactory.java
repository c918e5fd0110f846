/*
 * Builds MyClientsListAdapter instances for dependency injection. get takes the current Activity
 * from its provider and passes it to the adapter's constructor. It then runs the members injector
 * on the new adapter before returning it, so construction comes before field injection.
 */
package com.app.pinealgland.ui.songYu.myClient.adapter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyClientsListAdapterFactory implements Factory<MyClientsListAdapter> {
  private final MembersInjector<MyClientsListAdapter> membersInjector;

  private final Provider<Activity> activityProvider;

  public MyClientsListAdapterFactory(MembersInjector<MyClientsListAdapter> membersInjector, Provider<Activity> activityProvider) {
    // Both dependencies are checked only by assert, which has effect only when assertions are
    // enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public MyClientsListAdapter get() {
    return MembersInjectors.injectMembers(membersInjector, new MyClientsListAdapter(activityProvider.get()));
  }

  public static Factory<MyClientsListAdapter> create(MembersInjector<MyClientsListAdapter> membersInjector, Provider<Activity> activityProvider) {
    return new MyClientsListAdapterFactory(membersInjector, activityProvider);
  }
}
