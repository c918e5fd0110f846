/*
 * Fills the presenter field of an AddMemberActivity from a Dagger provider, through either the
 * injectMembers instance method or the static injectPresenter helper.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import com.app.pinealgland.ui.mine.workroom.presenter.AddMemberPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMemberActivityMembersInjector implements MembersInjector<AddMemberActivity> {
  private final Provider<AddMemberPresenter> presenterProvider;

  public AddMemberActivityMembersInjector(Provider<AddMemberPresenter> presenterProvider) {
    // The assert only runs when JVM assertions are enabled, so without them a null provider shows
    // up later, at the first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddMemberActivity> create(Provider<AddMemberPresenter> presenterProvider) {
    return new AddMemberActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddMemberActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection, so whether the activity gets a shared or a fresh presenter
    // depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(AddMemberActivity instance, Provider<AddMemberPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
