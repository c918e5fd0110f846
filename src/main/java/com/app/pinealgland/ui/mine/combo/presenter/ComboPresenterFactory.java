/*
 * Builds a ComboPresenter for dependency injection. Each get() call takes an AppRepository from
 * the provider, constructs a new presenter, and then runs the members injector on it, so this
 * class caches no instance.
 */
package com.app.pinealgland.ui.mine.combo.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ComboPresenterFactory implements Factory<ComboPresenter> {
  private final MembersInjector<ComboPresenter> membersInjector;
  private final Provider<AppRepository> repository;

  public ComboPresenterFactory(MembersInjector<ComboPresenter> membersInjector,
      Provider<AppRepository> repository) {
    // These null checks run only when Java assertions are enabled. Otherwise null arguments are
    // stored as they are.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repository != null;
    this.repository = repository;
  }

  @Override
  public ComboPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new ComboPresenter(repository.get()));
  }

  public static Factory<ComboPresenter> create(MembersInjector<ComboPresenter> membersInjector,
      Provider<AppRepository> repository) {
    return new ComboPresenterFactory(membersInjector, repository);
  }
}
