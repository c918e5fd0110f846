/*
 * Sets the fields of a ZhiboLiveActivity from dagger Providers: injectMembers assigns httpClient
 * and then bus, calling get() once on each. The constructor and create only store the providers.
 * injectBus lets a caller reset bus alone from a provider of its choosing.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.http.HttpClient;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZhiboLiveActivityMembersInjector
    implements MembersInjector<ZhiboLiveActivity> {
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Bus> busProvider;

  public ZhiboLiveActivityMembersInjector(
      Provider<HttpClient> httpClientProvider, Provider<Bus> busProvider) {  
    // Null providers are rejected here only when assertions are enabled.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;  
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<ZhiboLiveActivity> create(
      Provider<HttpClient> httpClientProvider, Provider<Bus> busProvider) {  
    return new ZhiboLiveActivityMembersInjector(httpClientProvider, busProvider);
  }

  @Override
  public void injectMembers(ZhiboLiveActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
    // bus is set after httpClient, and both are written directly, so they need package visibility.
    instance.bus = busProvider.get();
  }

  public static void injectBus(
      ZhiboLiveActivity instance, Provider<Bus> busProvider) {
    // Uses the provider given as an argument and does not check instance for null.
    instance.bus = busProvider.get();
  }
}
