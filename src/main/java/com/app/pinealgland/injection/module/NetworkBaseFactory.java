/*
 * Supplies a NetworkBase from NetworkModule.provideNetworkBase, which constructs a new one per
 * call. DaggerAppComponent wraps this factory in DoubleCheck, so one NetworkBase serves the
 * component and the OkHttpClient taken from it.
 */
package com.app.pinealgland.injection.module;

import com.app.pinealgland.http.NetworkBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkBaseFactory implements Factory {
  private final NetworkModule module;

  @Override
  public Object get() {
    return provideNetworkBase();
  }

  public NetworkBaseFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  public NetworkBase provideNetworkBase() {
    return Preconditions.checkNotNull(module.provideNetworkBase(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkBase> create(NetworkModule module) {
    return new NetworkBaseFactory(module);
  }
}
