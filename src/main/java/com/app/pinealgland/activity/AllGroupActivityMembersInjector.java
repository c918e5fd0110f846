/*
 * Sets the two injectable fields of an AllGroupActivity from dagger Providers. injectMembers fills
 * httpClient from the HttpClient provider and then eventBus from the RxBus provider, calling get()
 * on each once per call. The create factory and the constructor only capture the providers. The
 * static injectUtil sets eventBus alone and leaves httpClient untouched.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.util.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllGroupActivityMembersInjector
    implements MembersInjector<AllGroupActivity> {
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<RxBus> utilProvider;

  public AllGroupActivityMembersInjector(
      Provider<HttpClient> httpClientProvider, Provider<RxBus> utilProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails on its first get().
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;  
    assert utilProvider != null;
    this.utilProvider = utilProvider;
  }

  public static MembersInjector<AllGroupActivity> create(
      Provider<HttpClient> httpClientProvider, Provider<RxBus> utilProvider) {  
    return new AllGroupActivityMembersInjector(httpClientProvider, utilProvider);
  }

  @Override
  public void injectMembers(AllGroupActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written directly, so they must be reachable from this package, and every call
    // asks the provider again rather than reusing an earlier value.
    instance.httpClient = httpClientProvider.get();
    instance.eventBus = utilProvider.get();
  }

  public static void injectUtil(
      AllGroupActivity instance, Provider<RxBus> utilProvider) {
    instance.eventBus = utilProvider.get();
  }
}
