/*
 * Fills the dataManager field of a SpeechShowPresenter from an AppRepository provider. This
 * happens either through the MembersInjector entry point, which rejects null with a
 * NullPointerException, or through the static helper with a caller-supplied provider.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeechShowPresenterMembersInjector implements MembersInjector<SpeechShowPresenter> {
  private final Provider<AppRepository> dataProvider;

  @Override
  public void injectMembers(SpeechShowPresenter instance) {
    injectPresenter(instance);
  }

  public SpeechShowPresenterMembersInjector(Provider<AppRepository> dataProvider) {
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<SpeechShowPresenter> create(
      Provider<AppRepository> dataProvider) {
    return new SpeechShowPresenterMembersInjector(dataProvider);
  }

  public void injectPresenter(SpeechShowPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A value is fetched from the provider on each injection rather than stored in the injector.
    instance.dataManager = dataProvider.get();
  }

  public static void injectPresenterFrom(
      SpeechShowPresenter instance, Provider<AppRepository> dataProvider) {
    // No explicit null check here; a null instance still fails with NullPointerException when the
    // field is written.
    instance.dataManager = dataProvider.get();
  }
}
