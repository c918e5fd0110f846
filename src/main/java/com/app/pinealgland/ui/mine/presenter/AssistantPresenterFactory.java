/*
 * Dagger factory for AssistantPresenter. It holds a members injector plus providers for the
 * repository and the activity. Each get or newInstance call builds a new presenter from freshly
 * provided values and then applies member injection. create is the static entry point that wires
 * the three inputs together.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.app.pinealgland.data.AppRepository;

import javax.inject.Provider;

public final class AssistantPresenterFactory implements Factory<AssistantPresenter> {
  private final MembersInjector<AssistantPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;
  private final Provider<Activity> activityProvider;
  
  /**
   * The null checks are Java asserts, which are skipped when assertions are disabled.
   */
  public AssistantPresenterFactory(MembersInjector<AssistantPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;  
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public AssistantPresenter get() {  
    return newInstance();
  }

  public AssistantPresenter newInstance() {  
    // The constructor receives provider values first; the members injector then runs on that same
    // instance.
    return MembersInjectors.injectMembers(membersInjector, new AssistantPresenter(dataManagerProvider.get(), activityProvider.get()));
  }

  public static Factory<AssistantPresenter> create(MembersInjector<AssistantPresenter> membersInjector, Provider<AppRepository> dataManagerProvider, Provider<Activity> activityProvider) {  
    return new AssistantPresenterFactory(membersInjector, dataManagerProvider, activityProvider);
  }
}
