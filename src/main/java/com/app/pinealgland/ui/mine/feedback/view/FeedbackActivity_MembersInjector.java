/*
 * Dagger members injector for FeedbackActivity that sets its presenter field from a provider.
 * injectMembers rejects a null activity with NullPointerException; the static injectPresenter
 * makes the same assignment without that check.
 */
package com.app.pinealgland.ui.mine.feedback.view;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.app.pinealgland.ui.mine.feedback.presenter.FeedbackPresenter;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<FeedbackPresenter> presenterProvider;

  public FeedbackActivity_MembersInjector(Provider<FeedbackPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FeedbackActivity> create(Provider<FeedbackPresenter> presenterProvider) {
    return new FeedbackActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field takes whatever the provider returns at call time, replacing any earlier value.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(FeedbackActivity instance, Provider<FeedbackPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
