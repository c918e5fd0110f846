/*
 * Assigns a WorkArticlePresenter from a Dagger provider to a WorkArticleActivity's presenter
 * field, through injectMembers or the static injectPresenter.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import com.app.pinealgland.ui.mine.workroom.presenter.WorkArticlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkArticleActivityMembersInjector implements MembersInjector<WorkArticleActivity> {
  private final Provider<WorkArticlePresenter> presenterProvider;

  public WorkArticleActivityMembersInjector(Provider<WorkArticlePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WorkArticleActivity> create(Provider<WorkArticlePresenter> presenterProvider) {
    return new WorkArticleActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WorkArticleActivity instance) {
    if (instance == null) {
      // Fails fast with a descriptive message for a null activity instead of a bare field-write
      // error.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(WorkArticleActivity instance, Provider<WorkArticlePresenter> presenterProvider) {
    // Unlike injectMembers there is no null guard here, and the provider is called once for each
    // call.
    instance.presenter = presenterProvider.get();
  }
}
