/*
 * Creates FeelingActivityPresenter instances on demand for Dagger. Every get call takes a new
 * value from the repository provider and from the activity provider, builds the presenter from
 * them, and passes it through the members injector before handing it back. The static create
 * method builds this factory from the same three providers.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FeelingActivityPresenterFactory implements Factory {
  private final MembersInjector<FeelingActivityPresenter> membersInjector;

  private final Provider<AppRepository> dataManagerProvider;

  private final Provider<Activity> activityProvider;

  public FeelingActivityPresenterFactory(
      MembersInjector<FeelingActivityPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider
  ) {
    // Enforced only with JVM assertions on; otherwise a null provider is stored unchanged.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public FeelingActivityPresenter get() {
    // Construction comes first, so any field injection by membersInjector overwrites values the
    // constructor set on the same fields.
    return MembersInjectors.injectMembers(
        membersInjector,
        new FeelingActivityPresenter(
            dataManagerProvider.get(), activityProvider.get()
        )
    );
  }

  public static Factory<FeelingActivityPresenter> create(
  MembersInjector<FeelingActivityPresenter> membersInjector,
      Provider<AppRepository> dataManagerProvider,
      Provider<Activity> activityProvider) {
    return new FeelingActivityPresenterFactory(
        membersInjector, dataManagerProvider, activityProvider
    );
  }
}
