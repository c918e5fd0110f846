/*
 * Fills the statisticsService field of a StatisticsUtils instance with an AppRepository taken from
 * the provider, as a Dagger MembersInjector.
 */
package com.app.pinealgland.utils;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsUtilsMembersInjector implements MembersInjector<StatisticsUtils> {
  private final Provider<AppRepository> dataProvider;
  
  public StatisticsUtilsMembersInjector(Provider<AppRepository> dataProvider) {
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<StatisticsUtils> create(
      Provider<AppRepository> dataProvider) {
    return new StatisticsUtilsMembersInjector(dataProvider);
  }


  @Override
  public void injectMembers(StatisticsUtils instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether instances share one repository depends on the
    // provider.
    instance.statisticsService = dataProvider.get();
  }
  
  /**
   * Has no null check, so a null instance fails with a NullPointerException on the assignment.
   */
  public static void injectField(StatisticsUtils instance, Provider<AppRepository> dataProvider) {
    instance.statisticsService = dataProvider.get();
  }
  
}
