/*
 * Assigns AddTagActivity's presenter field from a provider, either through injectMembers with a
 * null check or through the static injectActivity without one.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.app.pinealgland.ui.songYu.remark.factory.AddTagPresenter;

/**
 * Puts an AddTagPresenter into AddTagActivity's presenter field.
 */
public final class AddTagActivityMembersInjector implements MembersInjector<AddTagActivity> {

  /**
   * Read once per injection.
   */
  private final Provider<AddTagPresenter> presenterProvider;

  public AddTagActivityMembersInjector(Provider<AddTagPresenter> presenterProvider) {
    // Checked only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddTagActivity> create(Provider<AddTagPresenter> presenterProvider) {
    return new AddTagActivityMembersInjector(presenterProvider);
  }

  /**
   * A null instance fails with an explicit NullPointerException before the provider is asked for
   * anything.
   */
  @Override
  public void injectMembers(AddTagActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's scoping decides whether repeated injections share one presenter.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form with no null check on the instance.
   */
  public static void injectActivity(AddTagActivity instance, Provider<AddTagPresenter> presenterProvider) {
    // A null instance throws on the field write.
    instance.presenter = presenterProvider.get();
  }
}
