/*
 * Fills a MainActivity with an HttpClient and an Otto Bus. injectMembers checks for a null target
 * and then assigns httpClient and bus, calling get() on each provider once. create only wraps the
 * constructor. The static injectBus sets bus alone from a provider supplied by the caller.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.http.HttpClient;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Bus> busProvider;

  public MainActivityMembersInjector(
      Provider<HttpClient> httpClientProvider, Provider<Bus> busProvider) {  
    // These asserts guard against null providers only when assertions are enabled at run time.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;  
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<HttpClient> httpClientProvider, Provider<Bus> busProvider) {  
    return new MainActivityMembersInjector(httpClientProvider, busProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
    instance.bus = busProvider.get();
  }

  public static void injectBus(MainActivity instance, Provider<Bus> busProvider) {
    // Sets only bus, with no null check on instance and without using this injector's own
    // provider.
    instance.bus = busProvider.get();
  }
}
