/*
 * Creates JoinWorkRoomPresenter instances for dependency injection. get() reads an AppRepository
 * from the provider and calls the package-private constructor, which this factory can reach from
 * the same package. It then applies the members injector to the new presenter, so each call
 * returns a fresh, injected object. create is a static shortcut for the constructor.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class JoinWorkRoomPresenterFactory implements Factory<JoinWorkRoomPresenter> {
  private final MembersInjector<JoinWorkRoomPresenter> membersInjector;

  private final Provider<AppRepository> dataRepositoryProvider;

  public JoinWorkRoomPresenterFactory(MembersInjector<JoinWorkRoomPresenter> membersInjector,
      Provider<AppRepository> dataRepositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public JoinWorkRoomPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new JoinWorkRoomPresenter(dataRepositoryProvider.get()));
  }

  public static Factory<JoinWorkRoomPresenter> create(
      MembersInjector<JoinWorkRoomPresenter> membersInjector,
      Provider<AppRepository> dataRepositoryProvider) { return new JoinWorkRoomPresenterFactory(membersInjector, dataRepositoryProvider); }
}
