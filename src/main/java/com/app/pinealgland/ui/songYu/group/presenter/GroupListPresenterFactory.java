/*
 * Dagger factory for GroupListPresenter: each get call builds a new presenter with the no-argument
 * constructor, then runs the members injector on it, so calls never share an instance.
 */
package com.app.pinealgland.ui.songYu.group.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GroupListPresenterFactory implements Factory<GroupListPresenter> {
  private final MembersInjector<GroupListPresenter> membersInjector;

  public GroupListPresenterFactory(MembersInjector<GroupListPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public GroupListPresenter get() {
    // Construction comes before member injection, so injected fields are not set while the
    // constructor runs.
    return MembersInjectors.injectMembers(membersInjector, new GroupListPresenter());
  }

  public static Factory<GroupListPresenter> create(MembersInjector<GroupListPresenter> membersInjector) {
    return new GroupListPresenterFactory(membersInjector);
  }
}
