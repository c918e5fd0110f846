/*
 * Assigns AddDescriptorActivity's presenter field from a provider, either through injectMembers
 * with a null check or through the static injectActivity without one.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.app.pinealgland.ui.songYu.remark.factory.AddDescriptorPresenter;

/**
 * Puts an AddDescriptorPresenter into AddDescriptorActivity's presenter field.
 */
public final class AddDescriptorActivityMembersInjector implements MembersInjector<AddDescriptorActivity> {

  /**
   * Read once per injection.
   */
  private final Provider<AddDescriptorPresenter> presenterProvider;

  public AddDescriptorActivityMembersInjector(Provider<AddDescriptorPresenter> presenterProvider) {
    // The assert only runs when assertions are enabled, so a null provider may otherwise get
    // through to injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static entry point that simply calls the constructor.
   */
  public static MembersInjector<AddDescriptorActivity> create(Provider<AddDescriptorPresenter> presenterProvider) {
    return new AddDescriptorActivityMembersInjector(presenterProvider);
  }

  /**
   * A null instance fails with an explicit NullPointerException before the provider is asked for
   * anything.
   */
  @Override
  public void injectMembers(AddDescriptorActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's scoping decides whether repeated injections share one presenter.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form with no null check; a null instance throws on the field write.
   */
  public static void injectActivity(AddDescriptorActivity instance, Provider<AddDescriptorPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
