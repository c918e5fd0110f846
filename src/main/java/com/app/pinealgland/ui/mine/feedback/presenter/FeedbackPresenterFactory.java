/*
 * Dagger factory that builds a FeedbackPresenter from the repository and activity providers, then
 * runs the members injector on it. Each get call asks both providers and constructs a new
 * presenter; this class caches no instance.
 */
package com.app.pinealgland.ui.mine.feedback.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FeedbackPresenterFactory implements Factory<FeedbackPresenter> {
  private final MembersInjector<FeedbackPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<Activity> activityProvider;

  public FeedbackPresenterFactory(
      MembersInjector<FeedbackPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider) {
    // The asserts fire only when assertions are enabled; otherwise a null provider is stored and
    // fails later, in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // Constructor injection comes first, then member injection on the new instance, which is
    // returned.
    return MembersInjectors.injectMembers(
        membersInjector,
        new FeedbackPresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  public static Factory<FeedbackPresenter> create(
      MembersInjector<FeedbackPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider) {
    return new FeedbackPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
