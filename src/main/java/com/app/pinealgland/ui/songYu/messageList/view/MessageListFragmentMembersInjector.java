/*
 * Sets MessageListFragment's presenter field. It implements the raw MembersInjector, so
 * injectMembers takes Object and casts before delegating to the typed injectFragment.
 */
package com.app.pinealgland.ui.songYu.messageList.view;

import com.app.pinealgland.ui.songYu.messageList.presenter.MessageListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of MessageListFragment from the provider.
 */
public final class MessageListFragmentMembersInjector implements MembersInjector {
  private final Provider<MessageListPresenter> presenterProvider;

  /**
   * An object of any other type throws ClassCastException at the cast, while a null passes the
   * cast and reaches the explicit NullPointerException in injectFragment.
   */
  @Override
public void injectMembers(Object instance)
  {
	this.injectFragment((MessageListFragment)instance);
  }

  /**
   * The assert is checked only when assertions are enabled.
   */
  public MessageListFragmentMembersInjector(Provider<MessageListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Typed as MembersInjector<MessageListFragment> although the class implements the raw type.
   */
  public static MembersInjector<MessageListFragment> create(Provider<MessageListPresenter> presenterProvider) {
      MessageListFragmentMembersInjector localfragmentInjector = new MessageListFragmentMembersInjector(presenterProvider);
       return localfragmentInjector;
  }

  /**
   * A null instance raises NullPointerException rather than being ignored.
   */
  public void injectFragment(MessageListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's scoping decides whether a new presenter is made for every fragment.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectFragment, this does not check instance for null.
   */
  public static void injectPresenter(MessageListFragment instance, Provider<MessageListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
