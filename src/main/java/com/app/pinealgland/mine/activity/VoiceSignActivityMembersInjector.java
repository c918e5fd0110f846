/*
 * Dagger members injector for Voice_SignActivity. create wraps the two providers, and
 * injectMembers rejects null, injects the HttpClient through BaseActivityMembersInjector, then
 * sets dataService from the repository provider.
 */
package com.app.pinealgland.mine.activity;

import com.app.pinealgland.activity.BaseActivityMembersInjector;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.http.HttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoiceSignActivityMembersInjector implements MembersInjector<Voice_SignActivity> {

  private final Provider<HttpClient> httpClientProvider;
  private final Provider<AppRepository> dataProvider;

  public VoiceSignActivityMembersInjector(Provider<HttpClient> httpClientProvider, Provider<AppRepository> dataProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<Voice_SignActivity> create(Provider<HttpClient> httpClientProvider, Provider<AppRepository> dataProvider) {
    return new VoiceSignActivityMembersInjector(httpClientProvider, dataProvider);
  }

  @Override
  public void injectMembers(Voice_SignActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectHttpClient(instance, httpClientProvider);
    // Each injection calls get() again, so whether instances are shared depends on the provider's
    // scope.
    instance.dataService = dataProvider.get();
  }

  /**
   * Sets only dataService, with no null check on instance and no HttpClient injection.
   */
  public static void injectDataManager(Voice_SignActivity instance, Provider<AppRepository> dataProvider) {
    instance.dataService = dataProvider.get();
  }
}
