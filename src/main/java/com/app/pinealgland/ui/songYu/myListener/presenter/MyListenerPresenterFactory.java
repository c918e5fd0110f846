/*
 * Builds MyListenerPresenter for Dagger by taking an AppRepository from its provider, passing it
 * to the constructor, then running the members injector on the new instance. create is the static
 * entry point that wraps the same two dependencies.
 */
package com.app.pinealgland.ui.songYu.myListener.presenter;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyListenerPresenterFactory implements Factory<MyListenerPresenter> {
  private final MembersInjector<MyListenerPresenter> membersInjector;
  private final Provider<AppRepository> dataManagerProvider;

  public MyListenerPresenterFactory(MembersInjector<MyListenerPresenter> myListenerPresenterMembersInjector, Provider<AppRepository> dataManagerProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider shows up
    // later, in get.
    assert myListenerPresenterMembersInjector != null;
    this.membersInjector = myListenerPresenterMembersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MyListenerPresenter get() {
    // A new presenter is constructed on every call; the factory keeps no instance.
    return MembersInjectors.injectMembers(membersInjector, new MyListenerPresenter(dataManagerProvider.get()));
  }

  public static Factory<MyListenerPresenter> create(MembersInjector<MyListenerPresenter> myListenerPresenterMembersInjector, Provider<AppRepository> dataManagerProvider) {
    return new MyListenerPresenterFactory(myListenerPresenterMembersInjector, dataManagerProvider);
  }
}
