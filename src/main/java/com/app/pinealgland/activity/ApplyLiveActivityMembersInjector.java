/*
 * Sets the fields of an ApplyLiveActivity from two dagger Providers. injectMembers assigns
 * httpClient and then dataManager, calling get() on each provider once per call. The provider
 * named dataStoreProvider feeds the field called dataManager. create only wraps the constructor,
 * and injectDataStore sets dataManager without touching httpClient.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.http.HttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyLiveActivityMembersInjector
    implements MembersInjector<ApplyLiveActivity> {
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<AppRepository> dataStoreProvider;

  public ApplyLiveActivityMembersInjector(
      Provider<HttpClient> httpClientProvider, Provider<AppRepository> dataStoreProvider) {  
    // The asserts reject null providers only when assertions are enabled; with them off, a null is
    // kept and the failure moves to injectMembers.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;  
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;
  }

  public static MembersInjector<ApplyLiveActivity> create(
      Provider<HttpClient> httpClientProvider, Provider<AppRepository> dataStoreProvider) {  
    return new ApplyLiveActivityMembersInjector(httpClientProvider, dataStoreProvider);
  }

  @Override
  public void injectMembers(ApplyLiveActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
    // The AppRepository goes into dataManager; other classes in this package put the same type
    // into a field of another name.
    instance.dataManager = dataStoreProvider.get();
  }

  public static void injectDataStore(
      ApplyLiveActivity instance, Provider<AppRepository> dataStoreProvider) {
    // Uses the provider passed in, not the one held by this injector, so a caller can supply a
    // different AppRepository source.
    instance.dataManager = dataStoreProvider.get();
  }
}
