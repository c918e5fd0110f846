/*
 * Dagger members injector for WithDrawWaysActivity. injectMembers first rejects a null activity,
 * then injects the HttpClient through BaseActivityMembersInjector, and finally assigns the
 * PhotoUploadPresenter from its provider.
 */
package com.app.pinealgland.mine.activity;

import com.app.pinealgland.activity.BaseActivityMembersInjector;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.ui.mine.presenter.PhotoUploadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithDrawWaysActivityMembersInjector implements MembersInjector<WithDrawWaysActivity> {

  private final Provider<HttpClient> httpClientProvider;
  private final Provider<PhotoUploadPresenter> presenterProvider;

  public WithDrawWaysActivityMembersInjector(Provider<HttpClient> httpClientProvider, Provider<PhotoUploadPresenter> presenterProvider) {
    // These null checks take effect only when assertions are enabled; otherwise a null provider
    // fails later, at injection time.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WithDrawWaysActivity> create(
      Provider<HttpClient> httpClientProvider, Provider<PhotoUploadPresenter> presenterProvider) {
    return new WithDrawWaysActivityMembersInjector(httpClientProvider, presenterProvider);
  }

  @Override
  public void injectMembers(WithDrawWaysActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectHttpClient(instance, httpClientProvider);
    // The presenter comes from a fresh provider get() on each injection; whether it is shared
    // depends on how the provider is bound.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter field; it neither checks instance for null nor injects the HttpClient.
   */
  public static void injectPresenter(WithDrawWaysActivity instance, Provider<PhotoUploadPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
