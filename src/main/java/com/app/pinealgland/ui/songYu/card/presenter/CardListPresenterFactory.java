/*
 * Creates CardListPresenter instances for dependency injection by pairing a repository provider
 * with a members injector.
 */
package com.app.pinealgland.ui.songYu.card.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CardListPresenterFactory implements Factory<CardListPresenter> {
  private final MembersInjector<CardListPresenter> membersInjector;
  private final Provider<AppRepository> repositoryProvider;

  public CardListPresenterFactory(MembersInjector<CardListPresenter> membersInjector, Provider<AppRepository> repositoryProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CardListPresenter get() {  
    // Each call builds a new presenter with a repository from the provider. It then runs the
    // members injector on the presenter before returning it.
    return MembersInjectors.injectMembers(membersInjector, new CardListPresenter(repositoryProvider.get()));
  }

  public static Factory<CardListPresenter> create(MembersInjector<CardListPresenter> membersInjector, Provider<AppRepository> repositoryProvider) {  
    return new CardListPresenterFactory(membersInjector, repositoryProvider);
  }
}
