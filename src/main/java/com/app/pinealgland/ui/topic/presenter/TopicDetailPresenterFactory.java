/*
 * Produces TopicDetailPresenter objects for Dagger. get constructs the presenter from fresh
 * provider values and then runs the members injector, which can assign dataManager a second time
 * through its @Inject field. create is a static way to build this factory from the same three
 * providers.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TopicDetailPresenterFactory implements Factory {
  private final MembersInjector<TopicDetailPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<Activity> activityProvider;

  public TopicDetailPresenterFactory(
      MembersInjector<TopicDetailPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider
  ) {
    // These asserts take effect only when the JVM runs with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public TopicDetailPresenter get() {
    // The constructor and the members injector each request a repository, so with an unscoped
    // provider the field ends up holding the second instance.
    return MembersInjectors.injectMembers(
        membersInjector,
        new TopicDetailPresenter(
            dataManagerProvider.get(), activityProvider.get()
        )
    );
  }

  public static Factory<TopicDetailPresenter> create(
  MembersInjector<TopicDetailPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider) {
    return new TopicDetailPresenterFactory(
        membersInjector, dataManagerProvider, activityProvider
    );
  }
}
