/*
 * Supplies AddTopicPresenter objects to Dagger. Each get reads one repository and one activity
 * from the providers, constructs the presenter, and then applies the members injector before
 * returning it. create is a static shortcut to the constructor taking the same three providers.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddTopicPresenterFactory implements Factory {
  private final MembersInjector<AddTopicPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<Activity> activityProvider;

  public AddTopicPresenterFactory(
      MembersInjector<AddTopicPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider
  ) {
    // Active only under enabled JVM assertions; without them a null provider is accepted silently.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public AddTopicPresenter get() {
    // The providers are asked on every call, so two get calls may share or differ in repository
    // and activity, depending on their scope.
    return MembersInjectors.injectMembers(
        membersInjector,
        new AddTopicPresenter(
            dataManagerProvider.get(), activityProvider.get()
        )
    );
  }

  public static Factory<AddTopicPresenter> create(
  MembersInjector<AddTopicPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider) {
    return new AddTopicPresenterFactory(
        membersInjector, dataManagerProvider, activityProvider
    );
  }
}
