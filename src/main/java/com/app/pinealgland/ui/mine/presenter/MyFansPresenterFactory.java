/*
 * Builds a MyFansPresenter on each get() call from the repository and activity providers, in that
 * order. It then runs the members injector on the new presenter and returns it.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyFansPresenterFactory implements Factory<MyFansPresenter> {
  private final MembersInjector<MyFansPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;

  public MyFansPresenterFactory(MembersInjector<MyFansPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
    // These null checks are Java asserts and take effect only when assertions are enabled.
    // Otherwise a null provider is stored and fails on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public MyFansPresenter get() {  
      // Each call constructs a fresh presenter; nothing is cached between calls.
      return MembersInjectors.injectMembers(membersInjector, new MyFansPresenter(dataManagerProvider.get(), activityProvider.get()));  
  }

  public static Factory<MyFansPresenter> create(MembersInjector<MyFansPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
      return new MyFansPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
