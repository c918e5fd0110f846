/*
 * Builds ActivityTopicPresenter instances for Dagger. Each get call pulls a fresh repository and
 * activity from the two providers and passes them to the constructor. It then runs the members
 * injector on the new object and returns it. The static create method only wraps the constructor
 * with the same three providers.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivityTopicPresenterFactory implements Factory {
  private final MembersInjector<ActivityTopicPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<Activity> activityProvider;

  public ActivityTopicPresenterFactory(
      MembersInjector<ActivityTopicPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider
  ) {
    // These checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityTopicPresenter get() {
    // injectMembers runs the injector on the instance and returns that same instance, so
    // construction and field injection happen in one expression.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ActivityTopicPresenter(
            dataManagerProvider.get(), activityProvider.get()
        )
    );
  }

  public static Factory<ActivityTopicPresenter> create(
  MembersInjector<ActivityTopicPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider) {
    return new ActivityTopicPresenterFactory(
        membersInjector, dataManagerProvider, activityProvider
    );
  }
}
