/*
 * Dagger's field injector for SpeechShowActivity. It sets the activity's presenter and bus fields
 * from their providers, either both at once through injectMembers or one at a time through the
 * static helpers.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.discover.speech.presenter.SpeechShowPresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeechShowActivityMembersInjector implements MembersInjector<SpeechShowActivity> {
  private final Provider<Bus> busProvider;
  private final Provider<SpeechShowPresenter> presenterProvider;

  public SpeechShowActivityMembersInjector(Provider<Bus> busProvider,
      Provider<SpeechShowPresenter> presenterProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SpeechShowActivity instance) {
    // A null activity fails at once with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks each provider again, so how often instances are shared depends on their
    // scope.
    instance.presenter = presenterProvider.get();
    instance.bus = busProvider.get();
  }

  public static MembersInjector<SpeechShowActivity> create(Provider<Bus> busProvider,
      Provider<SpeechShowPresenter> presenterProvider) {
    return new SpeechShowActivityMembersInjector(busProvider, presenterProvider);
  }

  /**
   * Unlike injectMembers, these helpers do not check the instance for null.
   */
  public static void injectPresenter(SpeechShowActivity instance,
      Provider<SpeechShowPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectBus(SpeechShowActivity instance, Provider<Bus> busProvider) {
    instance.bus = busProvider.get();
  }
}
