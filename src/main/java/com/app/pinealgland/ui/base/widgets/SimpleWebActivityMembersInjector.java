/*
 * Dagger members injector that sets SimpleWebActivity's dataManager field from a provider.
 */
package com.app.pinealgland.ui.base.widgets;

import com.app.pinealgland.data.AppRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SimpleWebActivityMembersInjector implements MembersInjector<SimpleWebActivity> {
  private final Provider<AppRepository> dataManagerProvider;

  public SimpleWebActivityMembersInjector(
      Provider<AppRepository> dataManagerProvider) {  
    // The assert is checked only when assertions are enabled; otherwise a null provider is stored
    // and fails later, in get.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SimpleWebActivity> create(
      Provider<AppRepository> dataManagerProvider) {    
    return new SimpleWebActivityMembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SimpleWebActivity instance) {    
    // A null activity is rejected with NullPointerException. A new repository is then fetched from
    // the provider on each call.
    if (instance == null) {      
      throw new NullPointerException("Cannot inject members into a null reference");
    }    instance.dataManager = dataManagerProvider.get();  }

  /**
   * Sets the field directly, with no null check on the instance.
   */
  public static void injectField(SimpleWebActivity instance, Provider<AppRepository> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
