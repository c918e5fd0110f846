/*
 * Dagger factory that builds a RefundReasonPresenter. Each get() takes a new repository and
 * activity from the providers, passes them to the constructor in that order, and then runs the
 * members injector on the result. create() is the static entry point that wraps the same three
 * arguments.
 */
package com.app.pinealgland.ui.songYu.systemNotice.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RefundReasonPresenterFactory implements Factory {
  /**
   * Applies any field or method injection to the presenter after it is constructed.
   */
  private final MembersInjector<RefundReasonPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;
  public RefundReasonPresenterFactory(MembersInjector<RefundReasonPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
    // These asserts check for null only when Java assertions are enabled. Otherwise a null is
    // stored and fails later, inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public RefundReasonPresenter get() {
    // Argument order matches the presenter's constructor: repository first, then activity.
    return MembersInjectors.injectMembers(membersInjector, new RefundReasonPresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  public static Factory<RefundReasonPresenter> create(
      MembersInjector<RefundReasonPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
    return new RefundReasonPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
