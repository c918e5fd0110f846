/*
 * Supplies ApplyWorkRoomPresenter instances for dependency injection. get() pulls an AppRepository
 * from its provider and calls the one-argument constructor. It then gives the new presenter to the
 * members injector before returning it. create builds the factory from the injector and the
 * provider. Both are checked for null only by assert statements, which take effect only when
 * assertions are enabled.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ApplyWorkRoomPresenterFactory implements Factory<ApplyWorkRoomPresenter> {
  private final MembersInjector<ApplyWorkRoomPresenter> membersInjector;

  private final Provider<AppRepository> dataRepositoryProvider;

  public ApplyWorkRoomPresenterFactory(MembersInjector<ApplyWorkRoomPresenter> membersInjector,
      Provider<AppRepository> dataRepositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public ApplyWorkRoomPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new ApplyWorkRoomPresenter(dataRepositoryProvider.get()));
  }

  public static Factory<ApplyWorkRoomPresenter> create(
      MembersInjector<ApplyWorkRoomPresenter> membersInjector,
      Provider<AppRepository> dataRepositoryProvider) { return new ApplyWorkRoomPresenterFactory(membersInjector, dataRepositoryProvider); }
}
