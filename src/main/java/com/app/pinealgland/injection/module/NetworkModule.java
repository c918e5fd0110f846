/*
 * Declares the networking bindings: a Singleton NetworkBase, a Singleton OkHttpClient taken from
 * that NetworkBase's getClient(), and an unscoped HttpClient created anew for each request.
 */
package com.app.pinealgland.injection.module;

import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.NetworkBase;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Module
public class NetworkModule {

  @Provides
  @Singleton
  NetworkBase provideNetworkBase() {
    return new NetworkBase();
  }

  @Provides
  @Singleton
  OkHttpClient provideClient(NetworkBase networkBase) {
    return networkBase.getClient();
  }

  @Provides
  HttpClient provideHttpClient() {
    return new HttpClient();
  }
}
