/*
 * Dagger members injector for MineFragment that sets two fields: the httpClient inherited from
 * BaseFragment and MineFragment's own dataRepository. injectMembers checks for a null instance
 * first, then calls get() on each provider once per injection. The static injectData sets only the
 * repository. Whether get() hands out a shared or a new object depends on the providers given to
 * create.
 */
package com.app.pinealgland.fragment;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.http.HttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<HttpClient> httpClientProvider;
  private final Provider<AppRepository> dataProvider;

  public MineFragment_MembersInjector(Provider<HttpClient> httpClientProvider,
      Provider<AppRepository> dataProvider) {
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<MineFragment> create(Provider<HttpClient> httpClientProvider,
      Provider<AppRepository> dataProvider) {
    return new MineFragment_MembersInjector(httpClientProvider, dataProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseFragment) instance).httpClient = httpClientProvider.get();
    // The httpClient line above goes through a BaseFragment cast because that field is declared on
    // the base class.
    instance.dataRepository = dataProvider.get();
  }

  public static void injectData(MineFragment instance, Provider<AppRepository> dataProvider) {
    instance.dataRepository = dataProvider.get();
  }
}
