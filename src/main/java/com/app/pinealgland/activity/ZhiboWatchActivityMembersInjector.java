/*
 * Sets the fields of a ZhiboWatchActivity from dagger Providers. injectMembers assigns httpClient
 * and then eventBus, calling get() on each provider once. The Otto Bus supplied by busProvider
 * goes into the field named eventBus. create only wraps the constructor, and injectBus sets
 * eventBus alone from a provider supplied by the caller.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.http.HttpClient;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZhiboWatchActivityMembersInjector
    implements MembersInjector<ZhiboWatchActivity> {
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Bus> busProvider;

  public ZhiboWatchActivityMembersInjector(
      Provider<HttpClient> httpClientProvider, Provider<Bus> busProvider) {  
    // The provider null checks run only when assertions are enabled.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;  
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<ZhiboWatchActivity> create(
      Provider<HttpClient> httpClientProvider, Provider<Bus> busProvider) {  
    return new ZhiboWatchActivityMembersInjector(httpClientProvider, busProvider);
  }

  @Override
  public void injectMembers(ZhiboWatchActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
    // Unlike the other Bus injectors in this package, the target field here is eventBus rather
    // than bus.
    instance.eventBus = busProvider.get();
  }

  public static void injectBus(
      ZhiboWatchActivity instance, Provider<Bus> busProvider) {
    // Does not check instance for null and leaves httpClient unchanged.
    instance.eventBus = busProvider.get();
  }
}
