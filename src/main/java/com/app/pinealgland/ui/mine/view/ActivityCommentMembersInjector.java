/*
 * Fills the presenter field of ActivityComment for the dependency graph. injectMembers writes a
 * value taken from the provider on each call, so whether the screen gets a new or shared presenter
 * depends on that provider. injectPresenter does the same write for callers that hold their own
 * provider.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.mine.presenter.ActivityCommentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of ActivityComment from the given provider.
 */
public final class ActivityCommentMembersInjector implements MembersInjector<ActivityComment> {
    private final Provider<ActivityCommentPresenter> presenterProvider;

    public ActivityCommentMembersInjector(Provider<ActivityCommentPresenter> presenterProvider) {
        // This check applies only when assertions are enabled. Otherwise a null provider fails on
        // the first injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ActivityComment> create(Provider<ActivityCommentPresenter> presenterProvider) {
        return new ActivityCommentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ActivityComment instance) {
        // A null target fails fast with an explicit message, instead of failing on the field write
        // below.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * No null check here, unlike injectMembers, so a null instance throws a plain
     * NullPointerException.
     */
    public static void injectPresenter(ActivityComment instance, Provider<ActivityCommentPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
