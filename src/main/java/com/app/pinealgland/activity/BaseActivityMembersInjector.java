/*
 * Fills the one injectable field of a BaseActivity, httpClient, from a dagger Provider.
 * injectMembers rejects a null target and then calls get() once. The static injectHttpClient does
 * the same assignment with a provider given by the caller, without building an injector.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.http.HttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<HttpClient> httpClientProvider;

  public BaseActivityMembersInjector(Provider<HttpClient> httpClientProvider) {  
    // Checked only when assertions are enabled.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<HttpClient> httpClientProvider) {  
    return new BaseActivityMembersInjector(httpClientProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
  }

  public static void injectHttpClient(
      BaseActivity instance, Provider<HttpClient> httpClientProvider) {
    // Performs no null check on instance, unlike injectMembers.
    instance.httpClient = httpClientProvider.get();
  }
}
