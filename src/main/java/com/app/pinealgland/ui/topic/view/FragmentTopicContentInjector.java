/*
 * Sets a FragmentTopicContent's presenter from a FeelingActivityPresenter provider. create wraps
 * the provider once, and injectMembers then rejects a null instance and assigns the result of
 * get() on each call.
 */
package com.app.pinealgland.ui.topic.view;

import com.app.pinealgland.ui.topic.presenter.FeelingActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentTopicContentInjector implements MembersInjector<FragmentTopicContent> {
  private final Provider<FeelingActivityPresenter> presenterProvider;

  public FragmentTopicContentInjector(
      Provider<FeelingActivityPresenter> presenterProvider) {
    // Checked only with assertions enabled; with them off, a null provider is kept and fails at
    // the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FragmentTopicContent instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<FragmentTopicContent> create(
      Provider<FeelingActivityPresenter> presenterProvider) {
    return new FragmentTopicContentInjector(presenterProvider);
  }

  public static void injectPresenter(FragmentTopicContent instance, Provider<FeelingActivityPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
