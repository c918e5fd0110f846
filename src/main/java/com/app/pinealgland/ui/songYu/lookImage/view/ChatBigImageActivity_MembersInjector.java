/*
 * Sets the presenter field of a ChatBigImageActivity from a Dagger Provider. The provider is
 * stored once, through the constructor or create, and each injection call asks it for a value.
 * injectMembers only casts its argument and passes it on to injectActivity.
 */
package com.app.pinealgland.ui.songYu.lookImage.view;

import com.app.pinealgland.ui.songYu.lookImage.presenter.ChatBigImagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatBigImageActivity_MembersInjector implements MembersInjector {
    private final Provider<ChatBigImagePresenter> presenterProvider;

    @Override
    public void injectMembers(Object instance) {
        injectActivity((ChatBigImageActivity) instance);
    }

    public ChatBigImageActivity_MembersInjector(Provider<ChatBigImagePresenter> provider) {
        // The check runs only when Java assertions are enabled; otherwise a null provider fails
        // later, when an activity is injected.
        assert provider != null;
        this.presenterProvider = provider;
    }

    public static MembersInjector<ChatBigImageActivity> create(Provider<ChatBigImagePresenter> provider) {
        return new ChatBigImageActivity_MembersInjector(provider);
    }

    public void injectActivity(ChatBigImageActivity chatBigImageActivity) {
        if (chatBigImageActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        chatBigImageActivity.presenter = this.presenterProvider.get();
    }

    public static void injectPresenter(ChatBigImageActivity chatBigImageActivity, Provider<ChatBigImagePresenter> provider) {
        chatBigImageActivity.presenter = provider.get();
    }
}
