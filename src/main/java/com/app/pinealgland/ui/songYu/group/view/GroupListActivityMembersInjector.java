/*
 * Dagger members injector that fills GroupListActivity's presenter field from a provider.
 * injectMembers rejects a null activity with NullPointerException, while the static
 * injectPresenter makes the same assignment without that check. Each call asks the provider again,
 * so whether activities share a presenter depends on the provider.
 */
package com.app.pinealgland.ui.songYu.group.view;

import com.app.pinealgland.ui.songYu.group.presenter.GroupListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupListActivityMembersInjector implements MembersInjector<GroupListActivity> {
  private final Provider<GroupListPresenter> presenterProvider;

  public GroupListActivityMembersInjector(Provider<GroupListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(GroupListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only this one field is injected; everything else on the activity is left untouched.
    instance.groupListPresenter = presenterProvider.get();
  }

  public static MembersInjector<GroupListActivity> create(Provider<GroupListPresenter> presenterProvider) {
    return new GroupListActivityMembersInjector(presenterProvider);
  }

  public static void injectPresenter(GroupListActivity instance, Provider<GroupListPresenter> presenterProvider) {
    instance.groupListPresenter = presenterProvider.get();
  }
}
