/*
 * The constructor, or the static create factory that calls it, keeps the three providers.
 * injectMembers refuses a null activity and then pulls one new value from each provider on every
 * call. The two static inject methods each write a single field, so a caller can refresh
 * dataService or networkBase without touching the HTTP client.
 */
package com.app.pinealgland.mine.activity;

import com.app.pinealgland.activity.BaseActivityMembersInjector;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.NetworkBase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SettingActivity with three values: the base activity's HttpClient, then dataService,
 * then networkBase. Each comes from its own provider.
 */
public final class SettingActivityMembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<HttpClient> httpClientProvider;
  private final Provider<AppRepository> dataProvider;
  private final Provider<NetworkBase> networkBaseProvider;

  public SettingActivityMembersInjector(
      Provider<HttpClient> httpClientProvider,
      Provider<AppRepository> dataProvider,
      Provider<NetworkBase> networkBaseProvider) {  
    // Asserts guard these assignments only when assertions are enabled; without them a null
    // provider is stored and fails at its first get().
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert networkBaseProvider != null;
    this.networkBaseProvider = networkBaseProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<HttpClient> httpClientProvider,
      Provider<AppRepository> dataProvider,
      Provider<NetworkBase> networkBaseProvider) {  
    return new SettingActivityMembersInjector(httpClientProvider, dataProvider, networkBaseProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's field is written first through BaseActivityMembersInjector, and this
    // class's own fields follow.
    BaseActivityMembersInjector.injectHttpClient(instance, this.httpClientProvider);
    instance.dataService = dataProvider.get();
    instance.networkBase = networkBaseProvider.get();
  }
  
  /**
   * Writes dataService only and leaves networkBase and the HTTP client unchanged.
   */
  public static void injectDataProvider(SettingActivity instance, Provider<AppRepository> dataProvider) {
    instance.dataService = dataProvider.get();
  }
  
  public static void injectNetworkBase(SettingActivity instance, Provider<NetworkBase> networkBaseProvider) {
    instance.networkBase = networkBaseProvider.get();
  }
}
