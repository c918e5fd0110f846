/*
 * Injects a CallVoicePresenter into a CallVoiceActivity's presenter field. Each injection asks the
 * provider for a presenter, so the activity gets whatever instance the provider's scope yields.
 */
package com.app.pinealgland.ui.songYu.call.voice.view;

import com.app.pinealgland.ui.songYu.call.voice.presenter.CallVoicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallVoiceActivityMembersInjector implements MembersInjector<CallVoiceActivity> {
  private final Provider<CallVoicePresenter> presenterProvider;

  public CallVoiceActivityMembersInjector(Provider<CallVoicePresenter> presenterProvider) {  
    // The assert only runs when assertions are enabled, so a null provider is otherwise stored and
    // fails later in get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CallVoiceActivity> create(Provider<CallVoicePresenter> presenterProvider) {  
    return new CallVoiceActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CallVoiceActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
  
  /**
   * Does the same assignment as injectMembers, but the caller passes the provider on each call and
   * no injector instance is needed.
   */
  public static void injectPresenter(CallVoiceActivity instance, Provider<CallVoicePresenter> presenterProvider) {  
    instance.presenter = presenterProvider.get();
  }
}
