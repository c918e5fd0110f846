/*
 * Dagger factory that builds a new PayPresenter on each get call. It takes an AppRepository from
 * its provider, passes it to the @Inject constructor, then runs the members injector over the new
 * instance. create is the static entry point that the component uses to build the factory. The
 * asserts reject null arguments only when assertions are enabled.
 */
package com.app.pinealgland.ui.songYu.pay.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PayPresenterFactory implements Factory<PayPresenter> {
  private final MembersInjector<PayPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;

  public PayPresenterFactory(MembersInjector<PayPresenter> membersInjector, Provider<AppRepository> dataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PayPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new PayPresenter(dataManagerProvider.get()));
  }

  public static Factory<PayPresenter> create(MembersInjector<PayPresenter> membersInjector, Provider<AppRepository> dataManagerProvider) {
    return new PayPresenterFactory(membersInjector, dataManagerProvider);
  }
}
