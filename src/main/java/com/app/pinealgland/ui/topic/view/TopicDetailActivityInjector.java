/*
 * Assigns TopicDetailActivity.presenter from a TopicDetailPresenter provider. injectMembers
 * rejects a null instance and calls get() once per injection, while the static injectPresenter
 * makes the same assignment without the null check.
 */
package com.app.pinealgland.ui.topic.view;

import com.app.pinealgland.ui.topic.presenter.TopicDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicDetailActivityInjector implements MembersInjector<TopicDetailActivity> {
  private final Provider<TopicDetailPresenter> presenterProvider;

  public TopicDetailActivityInjector(
      Provider<TopicDetailPresenter> presenterProvider) {
    // Enforced only when assertions are enabled; otherwise a null provider surfaces at the first
    // get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TopicDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<TopicDetailActivity> create(
      Provider<TopicDetailPresenter> presenterProvider) {
    return new TopicDetailActivityInjector(presenterProvider);
  }

  public static void injectPresenter(TopicDetailActivity instance, Provider<TopicDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
