/*
 * Fills an ActivityAddTopic's injected members from two providers: the HTTP client goes through
 * BaseActivityMembersInjector's shared helper, and the presenter is set directly from its
 * provider. create wraps the providers once, injectMembers then runs per instance, and
 * injectPresenter sets only the presenter.
 */
package com.app.pinealgland.ui.topic.view;

import com.app.pinealgland.activity.BaseActivityMembersInjector;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.ui.topic.presenter.AddTopicPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityAddTopicInjector implements MembersInjector<ActivityAddTopic> {
  private final Provider<HttpClient> httpClientProvider;
  private final Provider<AddTopicPresenter> presenterProvider;

  public ActivityAddTopicInjector(
      Provider<HttpClient> httpClientProvider,
      Provider<AddTopicPresenter> presenterProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, on the first get().
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ActivityAddTopic instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectHttpClient(instance, httpClientProvider);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ActivityAddTopic> create(
      Provider<HttpClient> httpClientProvider,
      Provider<AddTopicPresenter> presenterProvider) {
    return new ActivityAddTopicInjector(httpClientProvider, presenterProvider);
  }

  /**
   * Unlike injectMembers, this has no null check on the instance and leaves the HTTP client
   * untouched.
   */
  public static void injectPresenter(ActivityAddTopic instance, Provider<AddTopicPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
