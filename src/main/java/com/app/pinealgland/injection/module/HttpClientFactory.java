/*
 * Supplies an HttpClient from NetworkModule.provideHttpClient, which builds a new one per call;
 * DaggerAppComponent does not cache this factory, so every get() returns a distinct HttpClient.
 */
package com.app.pinealgland.injection.module;

import com.app.pinealgland.http.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientFactory implements Factory {
  private final NetworkModule module;

  @Override
  public Object get() {
    return provideHttpClient();
  }

  public HttpClientFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  public HttpClient provideHttpClient() {
    return Preconditions.checkNotNull(module.provideHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpClient> create(NetworkModule module) {
    return new HttpClientFactory(module);
  }
}
