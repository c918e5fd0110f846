/*
 * Builds AddMemberPresenter instances for dependency injection. Each get() call takes an
 * AppRepository and an Activity from the two providers and passes them to the presenter's
 * two-argument constructor. It then runs the members injector over the new object, so member
 * injection always comes after construction. The static create method wires the three
 * collaborators into one factory.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddMemberPresenterFactory implements Factory<AddMemberPresenter> {
  private final MembersInjector<AddMemberPresenter> membersInjector;

  private final Provider<AppRepository> dataRepositoryProvider;

  private final Provider<Activity> activityProvider;

  public AddMemberPresenterFactory(MembersInjector<AddMemberPresenter> membersInjector,
      Provider<AppRepository> dataRepositoryProvider,
      Provider<Activity> activityProvider) {
    // These null checks run only when assertions are enabled at runtime; otherwise the arguments
    // are stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public AddMemberPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new AddMemberPresenter(dataRepositoryProvider.get(), activityProvider.get()));
  }

  public static Factory<AddMemberPresenter> create(
      MembersInjector<AddMemberPresenter> membersInjector,
      Provider<AppRepository> dataRepositoryProvider,
      Provider<Activity> activityProvider) { return new AddMemberPresenterFactory(membersInjector, dataRepositoryProvider, activityProvider); }
}
