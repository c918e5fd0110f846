/*
 * Fills an UpgradeVIPListenerActivity's injected fields. injectMembers throws on a null activity,
 * sets the base HTTP client through BaseActivityMembersInjector, then assigns dataService from
 * dataProvider. create wraps the constructor, and injectDataProvider refreshes dataService alone.
 */
package com.app.pinealgland.mine.activity;

import com.app.pinealgland.activity.BaseActivityMembersInjector;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.http.HttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpgradeVIPListenerActivityMembersInjector implements MembersInjector<UpgradeVIPListenerActivity> {
  private final Provider<HttpClient> httpClientProvider;
  private final Provider<AppRepository> dataProvider;

  public UpgradeVIPListenerActivityMembersInjector(
      Provider<HttpClient> httpClientProvider,
      Provider<AppRepository> dataProvider) {  
    // The null checks are asserts, so they only take effect with assertions enabled.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<UpgradeVIPListenerActivity> create(
      Provider<HttpClient> httpClientProvider,
      Provider<AppRepository> dataProvider) {  
    return new UpgradeVIPListenerActivityMembersInjector(httpClientProvider, dataProvider);
  }

  @Override
  public void injectMembers(UpgradeVIPListenerActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectHttpClient(instance, this.httpClientProvider);
    // Each injection calls get() again, so the provider's scope decides whether instances are
    // shared.
    instance.dataService = dataProvider.get();
  }
  
  public static void injectDataProvider(UpgradeVIPListenerActivity instance, Provider<AppRepository> dataProvider) {
    instance.dataService = dataProvider.get();
  }
}
