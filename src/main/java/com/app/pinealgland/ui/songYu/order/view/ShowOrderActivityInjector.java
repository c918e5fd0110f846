/*
 * Dagger members injector for ShowOrderActivity: each injectMembers call sets the presenter field
 * to whatever the Provider returns at that moment.
 */
package com.app.pinealgland.ui.songYu.order.view;

import com.app.pinealgland.ui.songYu.order.presenter.ShowOrderPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ShowOrderActivityInjector implements MembersInjector<ShowOrderActivity> {
  private final Provider<ShowOrderPresenter> presenterProvider;

  public ShowOrderActivityInjector(Provider<ShowOrderPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShowOrderActivity> create(Provider<ShowOrderPresenter> presenterProvider) {
    return new ShowOrderActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShowOrderActivity instance) {
    // A null activity fails at once with a descriptive NullPointerException instead of failing
    // inside the assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form used for single-field injection; it skips the null check.
   */
  public static void injectPresenter(ShowOrderActivity instance, Provider<ShowOrderPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
