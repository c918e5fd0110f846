/*
 * Produces the OkHttpClient by asking the NetworkModule for the client of a NetworkBase taken from
 * the injected provider. It resolves the NetworkBase on each provideClient call rather than in the
 * constructor.
 */
package com.app.pinealgland.injection.module;

import com.app.pinealgland.http.NetworkBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ClientFactory implements Factory {
  private final NetworkModule module;

  private final Provider<NetworkBase> networkBaseProvider;

  @Override
  public Object get() {
    return provideClient();
  }

  public ClientFactory(NetworkModule module, Provider<NetworkBase> networkBaseProvider) {
    assert module != null;
    this.module = module;
    assert networkBaseProvider != null;
    this.networkBaseProvider = networkBaseProvider;
  }

  public OkHttpClient provideClient() {
    // In DaggerAppComponent both this factory and its NetworkBase provider are wrapped in
    // DoubleCheck, so this line runs once per component and the client belongs to the shared
    // NetworkBase.
    return Preconditions.checkNotNull(module.provideClient(networkBaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module, Provider<NetworkBase> networkBaseProvider) {
    return new ClientFactory(module, networkBaseProvider);
  }
}
