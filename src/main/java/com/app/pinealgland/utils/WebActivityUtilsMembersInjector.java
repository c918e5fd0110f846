/*
 * Sets WebActivityUtils's dataRepository field from a Provider for Dagger. injectMembers fills an
 * instance that already exists, and the static injectDataRepository does the same for a caller
 * that holds its own provider.
 */
package com.app.pinealgland.utils;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebActivityUtilsMembersInjector implements MembersInjector<WebActivityUtils> {
  private final Provider<AppRepository> dataRepositoryProvider;

  public WebActivityUtilsMembersInjector(Provider<AppRepository> dataRepositoryProvider) {
    // The check runs only when Java assertions are enabled.
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<WebActivityUtils> create(
      Provider<AppRepository> dataRepositoryProvider) {
    return new WebActivityUtilsMembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(WebActivityUtils instance) {
    if (instance == null) {
      // A null target fails at once, with a NullPointerException that names the cause.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether instances share one repository depends on how
    // the provider is bound.
    instance.dataRepository = dataRepositoryProvider.get();
  }

  public static void injectDataRepository(
      WebActivityUtils instance, Provider<AppRepository> dataRepositoryProvider) {
    instance.dataRepository = dataRepositoryProvider.get();
  }
}
