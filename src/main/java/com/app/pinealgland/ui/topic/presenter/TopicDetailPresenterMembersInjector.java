/*
 * Fills TopicDetailPresenter's package-visible dataManager field from a repository provider. An
 * instance made with create or the constructor uses the provider it holds, while the static
 * injectDataManager takes a provider on each call.
 */
package com.app.pinealgland.ui.topic.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicDetailPresenterMembersInjector implements MembersInjector<TopicDetailPresenter> {
  private final Provider<AppRepository> dataManagerProvider;

  public TopicDetailPresenterMembersInjector(
      Provider<AppRepository> dataManagerProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<TopicDetailPresenter> create(
      Provider<AppRepository> dataManagerProvider) {
    return new TopicDetailPresenterMembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(TopicDetailPresenter instance) {
    // The instance method rejects null with an explicit NullPointerException; injectDataManager
    // has no such check and fails on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so whether presenters share a repository depends
    // on the provider's scope.
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectDataManager(TopicDetailPresenter instance,
      Provider<AppRepository> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
