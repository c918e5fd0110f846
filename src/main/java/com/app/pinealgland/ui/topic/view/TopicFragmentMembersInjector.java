/*
 * Assigns TopicFragment's presenter field from a provider of ActivityTopicPresenter, with a null
 * check in injectMembers and none in the static injectPresenter.
 */
package com.app.pinealgland.ui.topic.view;

import com.app.pinealgland.ui.topic.presenter.ActivityTopicPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicFragmentMembersInjector implements MembersInjector<TopicFragment> {
  private final Provider<ActivityTopicPresenter> presenterProvider;

  /**
   * The assert is checked only when assertions are enabled.
   */
  public TopicFragmentMembersInjector(Provider<ActivityTopicPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TopicFragment instance) {
    // A null fragment fails with an explicit NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's scoping decides whether repeated injections share one presenter.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TopicFragment> create(Provider<ActivityTopicPresenter> presenterProvider) {
    return new TopicFragmentMembersInjector(presenterProvider);
  }

  public static void injectPresenter(TopicFragment instance,
      Provider<ActivityTopicPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
