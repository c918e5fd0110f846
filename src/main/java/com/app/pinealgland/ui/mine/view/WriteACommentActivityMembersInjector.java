/*
 * Assigns WriteACommentActivity's presenter field from a provider, once per injectMembers call.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.WriteACommentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of WriteACommentActivity from the given provider.
 */
public final class WriteACommentActivityMembersInjector implements MembersInjector<WriteACommentActivity> {
    private final Provider<WriteACommentPresenter> presenterProvider;

    /**
     * The assert is checked only when assertions are enabled.
     */
    public WriteACommentActivityMembersInjector(Provider<WriteACommentPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<WriteACommentActivity> create(Provider<WriteACommentPresenter> presenterProvider) {
        return new WriteACommentActivityMembersInjector(presenterProvider);
    }

    /**
     * A null instance fails with an explicit NullPointerException before the provider is asked for
     * anything.
     */
    @Override
    public void injectMembers(WriteACommentActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider's scoping decides whether repeated injections share one presenter.
        instance.presenter = presenterProvider.get();
    }

    /**
     * Same field write as injectMembers but without the null check on instance.
     */
    public static void injectPresenter(WriteACommentActivity instance, Provider<WriteACommentPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
