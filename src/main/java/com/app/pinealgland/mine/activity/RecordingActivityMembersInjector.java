/*
 * Fills a RecordingActivity's injected fields: after refusing a null activity, injectMembers sets
 * the base activity's HTTP client through BaseActivityMembersInjector and then assigns dataManager
 * from dataProvider; create simply calls the constructor.
 */
package com.app.pinealgland.mine.activity;

import com.app.pinealgland.activity.BaseActivityMembersInjector;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.http.HttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordingActivityMembersInjector implements MembersInjector<RecordingActivity> {
  private final Provider<HttpClient> httpClientProvider;
  private final Provider<AppRepository> dataProvider;

  public RecordingActivityMembersInjector(Provider<HttpClient> httpClientProvider, Provider<AppRepository> dataProvider) {  
    // The assert-based null checks apply only with assertions enabled, so a null provider can
    // otherwise be stored silently.
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<RecordingActivity> create(Provider<HttpClient> httpClientProvider, Provider<AppRepository> dataProvider) {  
    return new RecordingActivityMembersInjector(httpClientProvider, dataProvider);
  }

  @Override
  public void injectMembers(RecordingActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityMembersInjector.injectHttpClient(instance, this.httpClientProvider);
    // A fresh get() runs on every injection, so repeated injection may swap the instance.
    instance.dataManager = dataProvider.get();
  }
  
  /**
   * Refreshes dataManager alone and never touches the HTTP client.
   */
  public static void injectDataProvider(RecordingActivity instance, Provider<AppRepository> dataProvider) {
    instance.dataManager = dataProvider.get();
  }
}
