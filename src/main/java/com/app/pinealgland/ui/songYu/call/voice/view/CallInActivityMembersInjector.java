/*
 * Dagger members injector that fills CallInActivity.presenter from a Provider. injectMembers
 * delegates to injectActivity, which rejects a null activity and asks the provider on every call;
 * whether instances are shared depends on the provider's scope. injectPresenter does the same from
 * a given provider, without the null check.
 */
package com.app.pinealgland.ui.songYu.call.voice.view;

import javax.inject.Provider;

import com.app.pinealgland.ui.songYu.call.voice.presenter.CallInPresenter;

public final class CallInActivityMembersInjector implements dagger.MembersInjector<CallInActivity> {
  private final Provider<CallInPresenter> provider;


  @Override
public void injectMembers(CallInActivity obj) {injectActivity(obj);}

  public CallInActivityMembersInjector(
      Provider<CallInPresenter> provider) {  assert provider != null;
    this.provider = provider;
  }

  public static dagger.MembersInjector<CallInActivity> create(Provider<CallInPresenter> provider) {    return new CallInActivityMembersInjector(provider);
  }

  public void injectActivity(com.app.pinealgland.ui.songYu.call.voice.view.CallInActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }

  public static void injectPresenter(
      CallInActivity instance, Provider<CallInPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
