/*
 * Supplies the HttpProxyCacheServer made by ApplicationModule.provideVideoCache, which creates a
 * new server per call. DaggerAppComponent caches it through DoubleCheck, so getVideoCache() and
 * AudioPlayServiceForeground injection use the same server.
 */
package com.app.pinealgland.injection.module;

import com.danikula.videocache.HttpProxyCacheServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoCacheFactory implements Factory {
  private final ApplicationModule module;

  @Override
  public Object get() {
    return provideVideoCache();
  }

  public VideoCacheFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  public HttpProxyCacheServer provideVideoCache() {
    return Preconditions.checkNotNull(module.provideVideoCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpProxyCacheServer> create(ApplicationModule module) {
    return new VideoCacheFactory(module);
  }
}
