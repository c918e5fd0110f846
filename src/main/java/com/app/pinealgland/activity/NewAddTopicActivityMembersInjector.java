/*
 * Sets the fields of a NewAddTopicActivity from dagger Providers. injectMembers assigns httpClient
 * and then dataService, calling get() on each provider once per call. The provider named
 * dataStoreProvider is the source for the field called dataService. injectDataStore updates that
 * field alone from a provider supplied by the caller.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.http.HttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewAddTopicActivityMembersInjector
    implements MembersInjector<NewAddTopicActivity> {
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<AppRepository> dataStoreProvider;

  public NewAddTopicActivityMembersInjector(
      Provider<HttpClient> httpClientProvider, Provider<AppRepository> dataStoreProvider) {  
    // Null providers are caught here only when assertions are enabled.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;  
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
  }

  public static MembersInjector<NewAddTopicActivity> create(
      Provider<HttpClient> httpClientProvider, Provider<AppRepository> dataStoreProvider) {  
    return new NewAddTopicActivityMembersInjector(httpClientProvider, dataStoreProvider);
  }

  @Override
  public void injectMembers(NewAddTopicActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
    // The AppRepository lands in dataService, whereas ApplyLiveActivity receives the same type in
    // dataManager.
    instance.dataService = dataStoreProvider.get();
  }

  public static void injectDataStore(
      NewAddTopicActivity instance, Provider<AppRepository> dataStoreProvider) {
    // Static, so it needs no injector instance, and it does not check instance for null.
    instance.dataService = dataStoreProvider.get();
  }
}
