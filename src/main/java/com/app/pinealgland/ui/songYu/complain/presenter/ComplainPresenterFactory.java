/*
 * Builds a new ComplainPresenter on every get() from the repository provider and then runs the
 * members injector on the result.
 */
package com.app.pinealgland.ui.songYu.complain.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ComplainPresenterFactory implements Factory<ComplainPresenter> {
  private final MembersInjector<ComplainPresenter> membersInjector;
  private final Provider<AppRepository> repositoryProvider;

  /**
   * Both asserts run only with assertions enabled; a null provider otherwise fails inside get().
   */
  public ComplainPresenterFactory(MembersInjector<ComplainPresenter> membersInjector, Provider<AppRepository> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ComplainPresenter get() {
    // The repository is fetched at the moment get() is called, so each presenter gets whatever the
    // provider returns then.
    return MembersInjectors.injectMembers(membersInjector, new ComplainPresenter(repositoryProvider.get()));
  }

  /**
   * Static entry point that simply calls the constructor.
   */
  public static Factory<ComplainPresenter> create(MembersInjector<ComplainPresenter> membersInjector, Provider<AppRepository> repositoryProvider) {
    return new ComplainPresenterFactory(membersInjector, repositoryProvider);
  }
}
