/*
 * Lets Dagger fill CallVideoActivity's presenter field. injectMembers takes one presenter from the
 * provider on each call and assigns it directly, so the field must stay non-private. A null
 * activity raises NullPointerException, while the static injectPresenter skips that check.
 */
package com.app.pinealgland.ui.songYu.call.video.view;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.app.pinealgland.ui.songYu.call.video.presenter.CallVideoPresenter;

public final class CallVideoActivityMembersInjector implements MembersInjector<CallVideoActivity> {
  private final Provider<CallVideoPresenter> presenterProvider;

  public CallVideoActivityMembersInjector(Provider<CallVideoPresenter> presenterProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails later, inside
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CallVideoActivity> create(
      Provider<CallVideoPresenter> presenterProvider) {
      return new CallVideoActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CallVideoActivity instance) {  
    if (instance == null) {    
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      CallVideoActivity instance, Provider<CallVideoPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
