/*
 * Gives an UploadRadioResourceActivity its UploadRadioPresenter from one Dagger provider. The
 * provider is kept from construction, and both injectMembers and the static injectPresenter read
 * it. Each injection asks the provider again.
 */
package com.app.pinealgland.ui.discover.speech.view;

import javax.inject.Provider;

import com.app.pinealgland.ui.discover.speech.presenter.UploadRadioPresenter;

public final class UploadRadioResourceActivity_MembersInjector implements dagger.MembersInjector<UploadRadioResourceActivity> {
    private final Provider<UploadRadioPresenter> presenterProvider;

    /**
     * The assert catches a null provider only when assertions are enabled.
     */
    public UploadRadioResourceActivity_MembersInjector(Provider<UploadRadioPresenter> presenterProvider) {    assert presenterProvider != null;
        this.presenterProvider = presenterProvider;  }

    public static dagger.MembersInjector<UploadRadioResourceActivity> create(Provider<UploadRadioPresenter> presenterProvider) {
      return new UploadRadioResourceActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(UploadRadioResourceActivity instance) {
    // A null activity is refused with a clear message before the provider is used.
    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");    }
    instance.presenter = presenterProvider.get();  }

    public static void injectPresenter(UploadRadioResourceActivity instance, Provider<UploadRadioPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();  }
}
