/*
 * Sets a ConversationListManager's dataManager and rxBus fields from two Dagger providers, either
 * both through injectMembers or one at a time through the static helpers, calling get() at
 * injection time.
 */
package com.app.pinealgland.utils.im;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.injection.util.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationListManager_MembersInjector implements MembersInjector<ConversationListManager> {
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<RxBus> rxBusProvider;

  public ConversationListManager_MembersInjector(
      Provider<AppRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {  
    // Asserts run only when enabled, so without them a null provider is stored here and fails at
    // its first get().
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;  
    assert rxBusProvider != null;
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<ConversationListManager> create(
      Provider<AppRepository> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {  
    return new ConversationListManager_MembersInjector(dataManagerProvider, rxBusProvider);
  }

  @Override
  public void injectMembers(ConversationListManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called at injection time, so whether instances are shared depends on the provider's
    // scope.
    instance.dataManager = dataManagerProvider.get();
    instance.rxBus = rxBusProvider.get();
  }

  /**
   * The static helpers do not repeat injectMembers' null check on instance.
   */
  public static void injectDataManager(ConversationListManager instance, Provider<AppRepository> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectRxBus(ConversationListManager instance, Provider<RxBus> rxBusProvider) {
    instance.rxBus = rxBusProvider.get();
  }
}
