/*
 * Builds ActivityCommentPresenter objects for Dagger. The static create method stores a members
 * injector and two providers. Each get call takes a fresh repository and activity from the
 * providers, passes them to the presenter constructor, and then runs member injection on the
 * result. Nothing is cached, so every get returns a new presenter.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.app.pinealgland.data.AppRepository;

import javax.inject.Provider;

public final class ActivityCommentPresenterFactory implements Factory<ActivityCommentPresenter> {
  private final MembersInjector<ActivityCommentPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;
  
  /**
   * The asserts only run when Java assertions are enabled, so a null provider may be stored here
   * and only fail when newInstance calls it.
   */
  public ActivityCommentPresenterFactory(MembersInjector<ActivityCommentPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;  
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityCommentPresenter get() {  
    return newInstance();
  }

  public ActivityCommentPresenter newInstance() {  
    // Constructor arguments are resolved first, then the members injector fills any injectable
    // fields or methods on the same presenter instance.
    return MembersInjectors.injectMembers(membersInjector, new ActivityCommentPresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  public static Factory<ActivityCommentPresenter> create(MembersInjector<ActivityCommentPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
    return new ActivityCommentPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
