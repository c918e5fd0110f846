/*
 * Fills DiscoverFragment's bus and presenter fields from two providers. injectMembers sets both
 * fields, create builds an injector, and the static methods set one field each. Every call asks
 * its provider for a value at that moment.
 */
package com.app.pinealgland.ui.discover.discoverPage.view;

import com.app.pinealgland.ui.discover.discoverPage.presenter.DiscoverPresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiscoverFragmentMembersInjector implements MembersInjector<DiscoverFragment> {
  private final Provider<Bus> busProvider;
  private final Provider<DiscoverPresenter> presenterProvider;

  public DiscoverFragmentMembersInjector(
      Provider<Bus> busProvider,
      Provider<DiscoverPresenter> presenterProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DiscoverFragment instance) {
    // A null fragment fails right away with a clear message, instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bus = busProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<DiscoverFragment> create(
      Provider<Bus> busProvider,
      Provider<DiscoverPresenter> presenterProvider) {
    return new DiscoverFragmentMembersInjector(busProvider, presenterProvider);
  }

  /**
   * This sets only bus and leaves presenter unchanged, for callers that inject fields one at a
   * time.
   */
  public static void injectBus(DiscoverFragment instance,
      Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }
  public static void injectPresenter(DiscoverFragment instance,
      Provider<DiscoverPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

}
