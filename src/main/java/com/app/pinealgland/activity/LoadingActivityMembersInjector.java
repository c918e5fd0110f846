/*
 * Gives a LoadingActivity its HttpClient: injectMembers throws on a null target and otherwise
 * stores the result of one httpClientProvider.get() call in the activity's httpClient field.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.http.HttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingActivityMembersInjector
    implements MembersInjector<LoadingActivity> {
  private final Provider<HttpClient> httpClientProvider;

  public LoadingActivityMembersInjector(
      Provider<HttpClient> httpClientProvider) {  
    // Enforced only when assertions are on; otherwise a null provider surfaces later as a
    // NullPointerException in injectMembers.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
  }

  public static MembersInjector<LoadingActivity> create(
      Provider<HttpClient> httpClientProvider) {  
    return new LoadingActivityMembersInjector(httpClientProvider);
  }

  @Override
  public void injectMembers(LoadingActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() is made on every injection, so the provider's own binding decides whether
    // instances are shared.
    instance.httpClient = httpClientProvider.get();
  }
}
