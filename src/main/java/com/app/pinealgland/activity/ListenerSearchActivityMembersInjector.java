/*
 * Sets the fields of a Listener_SearchActivity from dagger Providers: injectMembers assigns
 * httpClient and then the Otto Bus field bus, calling get() once on each. create only forwards to
 * the constructor. The static injectBus replaces bus alone from a provider supplied by the caller.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.http.HttpClient;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListenerSearchActivityMembersInjector
    implements MembersInjector<Listener_SearchActivity> {
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Bus> busProvider;

  public ListenerSearchActivityMembersInjector(
      Provider<HttpClient> httpClientProvider, Provider<Bus> busProvider) {  
    // The provider null checks take effect only when the JVM runs with assertions enabled.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;  
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<Listener_SearchActivity> create(
      Provider<HttpClient> httpClientProvider, Provider<Bus> busProvider) {  
    return new ListenerSearchActivityMembersInjector(httpClientProvider, busProvider);
  }

  @Override
  public void injectMembers(Listener_SearchActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
    // The target field is named bus here; ZhiboWatchActivity takes the same Bus type into
    // eventBus.
    instance.bus = busProvider.get();
  }

  public static void injectBus(
      Listener_SearchActivity instance, Provider<Bus> busProvider) {
    // Leaves httpClient unchanged and skips the null check on instance.
    instance.bus = busProvider.get();
  }
}
