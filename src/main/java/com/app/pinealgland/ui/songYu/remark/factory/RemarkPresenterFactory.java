/*
 * Builds a RemarkPresenter for Dagger. get pulls an AppRepository and an Activity from their
 * providers and passes both to the constructor. It then runs the members injector on the new
 * presenter before returning it. RemarkPresenter is named without an import, so it must be visible
 * from this package, and each get call yields a new presenter.
 */
package com.app.pinealgland.ui.songYu.remark.factory;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RemarkPresenterFactory implements dagger.internal.Factory<RemarkPresenter> {
  private final dagger.MembersInjector<RemarkPresenter> membersInjector;

  private final Provider<AppRepository> dataProvider;

  private final Provider<Activity> activityProvider;

  /**
   * The asserts only check the providers when Java assertions are enabled; otherwise a null
   * provider fails later, inside get.
   */
  public RemarkPresenterFactory(dagger.MembersInjector<RemarkPresenter> membersInjector, Provider<AppRepository> dataProvider, Provider<Activity> activityProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public RemarkPresenter get() {  
    return MembersInjectors.injectMembers(membersInjector, new RemarkPresenter(dataProvider.get(), activityProvider.get()));
  }

  /**
   * Static entry point that wraps the injector and both providers in a new factory.
   */
  public static dagger.internal.Factory<RemarkPresenter> create(dagger.MembersInjector<RemarkPresenter> membersInjector, Provider<AppRepository> dataProvider, Provider<Activity> activityProvider) {  
      return new RemarkPresenterFactory(membersInjector, dataProvider, activityProvider);
  }
}
