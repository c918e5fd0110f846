/*
 * Dagger members injector that sets WindowUtils' dataManager field from a provider.
 */
package com.app.pinealgland.ui.base.widgets;

import com.app.pinealgland.data.AppRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WindowUtilsMembersInjector implements MembersInjector<WindowUtils> {
  private final Provider<AppRepository> dataManagerProvider;

  public WindowUtilsMembersInjector(Provider<AppRepository> dataManagerProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails later, when get is
    // called.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<WindowUtils> create(Provider<AppRepository> dataManagerProvider) {    
    return new WindowUtilsMembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(WindowUtils instance) {    
    // A null target is rejected with NullPointerException before the field is set from a new
    // provider call.
    if (instance == null) {      
      throw new NullPointerException("Cannot inject members into a null reference");
    }    instance.dataManager = dataManagerProvider.get();  }

  /**
   * Sets the field directly, with no null check on the instance.
   */
  public static void injectField(WindowUtils instance, Provider<AppRepository> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
