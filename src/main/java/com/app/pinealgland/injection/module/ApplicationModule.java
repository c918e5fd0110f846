/*
 * Provides application-wide objects from one Application: the Application itself, the same object
 * as an ApplicationContext-qualified Context, and a Singleton Bus and HttpProxyCacheServer.
 * DaggerAppComponent caches the last two with DoubleCheck, so each is built once.
 */
package com.app.pinealgland.injection.module;

import android.app.Application;
import android.content.Context;

import com.app.pinealgland.injection.ApplicationContext;
import com.danikula.videocache.HttpProxyCacheServer;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {
  protected final Application application;

  public ApplicationModule(Application application) {
    this.application = application;
  }

  @Provides
  Application provideApplication() {
    return application;
  }

  @Provides
  @ApplicationContext
  Context provideContext() {
    return application;
  }

  @Provides
  @Singleton
  Bus provideBus() {
    return new Bus();
  }

  @Provides
  @Singleton
  HttpProxyCacheServer provideVideoCache() {
    return new HttpProxyCacheServer(application);
  }
}
