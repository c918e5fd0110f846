/*
 * Dagger members injector that fills BaseFragment's httpClient field from a provider.
 * injectMembers rejects a null instance and calls get() once for each injection. The static
 * injectHttpClient sets the same field without the null check.
 */
package com.app.pinealgland.fragment;

import com.app.pinealgland.http.HttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<HttpClient> httpClientProvider;

  public BaseFragment_MembersInjector(Provider<HttpClient> httpClientProvider) {
    // A Java assert only runs when assertions are enabled, so a null provider may otherwise pass
    // unnoticed until get() is called.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<HttpClient> httpClientProvider) {
    return new BaseFragment_MembersInjector(httpClientProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.httpClient = httpClientProvider.get();
  }

  public static void injectHttpClient(BaseFragment instance, Provider<HttpClient> httpClientProvider) {
    instance.httpClient = httpClientProvider.get();
  }
}
