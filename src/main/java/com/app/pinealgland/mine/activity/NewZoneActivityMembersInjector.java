/*
 * Fills a NewZoneActivity's injected fields from two providers: injectMembers rejects a null
 * activity, lets BaseActivityMembersInjector set the base activity's HTTP client, then stores one
 * new dataProvider.get() result in dataRepository.
 */
package com.app.pinealgland.mine.activity;

import com.app.pinealgland.activity.BaseActivityMembersInjector;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.http.HttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewZoneActivityMembersInjector implements MembersInjector<NewZoneActivity> {
  private final Provider<HttpClient> httpClientProvider;
  private final Provider<AppRepository> dataProvider;

  public NewZoneActivityMembersInjector(Provider<HttpClient> httpClientProvider, Provider<AppRepository> dataProvider) {  
    // These checks are Java asserts, so they run only when assertions are enabled; otherwise a
    // null provider is kept and fails at its first get().
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<NewZoneActivity> create(Provider<HttpClient> httpClientProvider, Provider<AppRepository> dataProvider) {  
    return new NewZoneActivityMembersInjector(httpClientProvider, dataProvider);
  }

  @Override
  public void injectMembers(NewZoneActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectHttpClient(instance, this.httpClientProvider);
    // Each call asks the provider again, so whether activities share one repository depends on the
    // provider's scope.
    instance.dataRepository = dataProvider.get();
  }
  
  /**
   * Sets only dataRepository and leaves the HTTP client as it is.
   */
  public static void injectDataProvider(NewZoneActivity instance, Provider<AppRepository> dataProvider) {
    instance.dataRepository = dataProvider.get();
  }
}
