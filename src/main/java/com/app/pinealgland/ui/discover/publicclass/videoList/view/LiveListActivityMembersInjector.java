/*
 * Dagger members injector for LiveListActivity. It fills the activity's presenter field from a
 * Provider that is given once at construction. injectMembers rejects a null activity. The static
 * injectPresenter sets the same field from a provider passed in, but does no null check on the
 * instance.
 */
package com.app.pinealgland.ui.discover.publicclass.videoList.view;

import com.app.pinealgland.ui.discover.publicclass.videoList.presenter.LiveListActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveListActivityMembersInjector implements MembersInjector<LiveListActivity> {
  private final Provider<LiveListActivityPresenter> presenterProvider;

  public LiveListActivityMembersInjector(Provider<LiveListActivityPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LiveListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() is made on every injection, so whether activities share one presenter depends on
    // how the provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<LiveListActivity> create(
      Provider<LiveListActivityPresenter> presenterProvider) {
    return new LiveListActivityMembersInjector(presenterProvider);
  }

	public static void injectPresenter(LiveListActivity instance,
			Provider<LiveListActivityPresenter> presenterProvider) {
		instance.presenter = presenterProvider.get();
	}
}
