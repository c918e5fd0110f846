/*
 * Builds a RemarkDetailsAdapter for Dagger. get asks the activity provider for an Activity and
 * passes it to the constructor. It then runs the members injector on the new adapter before
 * returning it, so each get call yields a fresh adapter.
 */
package com.app.pinealgland.ui.songYu.remark.adapter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RemarkDetailsAdapterFactory implements Factory<RemarkDetailsAdapter> {
  private final MembersInjector<RemarkDetailsAdapter> membersInjector;

  private final Provider<Activity> activityProvider;

  /**
   * The null checks are Java asserts, so they only run when assertions are enabled.
   */
  public RemarkDetailsAdapterFactory(MembersInjector<RemarkDetailsAdapter> membersInjector, Provider<Activity> activityProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public RemarkDetailsAdapter get() {  
    return MembersInjectors.injectMembers(membersInjector, new RemarkDetailsAdapter(activityProvider.get()));
  }

  /**
   * Static entry point that just wraps the two providers in a new factory.
   */
  public static Factory<RemarkDetailsAdapter> create(MembersInjector<RemarkDetailsAdapter> membersInjector, Provider<Activity> activityProvider) {  
      return new RemarkDetailsAdapterFactory(membersInjector, activityProvider);
  }
}
