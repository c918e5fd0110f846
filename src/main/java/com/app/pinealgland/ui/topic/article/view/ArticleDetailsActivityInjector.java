/*
 * Puts an ArticleDetailsPresenter into the presenter field of an ArticleDetailsActivity.
 * injectMembers uses the provider stored at construction and throws NullPointerException for a
 * null activity. The static injectActivity takes its provider per call and has no null check. Each
 * injection asks the provider again, so whether presenters are shared is up to that provider.
 */
package com.app.pinealgland.ui.topic.article.view;

import com.app.pinealgland.ui.topic.article.presenter.ArticleDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleDetailsActivityInjector implements MembersInjector<ArticleDetailsActivity> {
    private final Provider<ArticleDetailsPresenter> provider;

    public ArticleDetailsActivityInjector(Provider<ArticleDetailsPresenter> presenterProvider) {
        // The assert only runs when Java assertions are enabled, so otherwise a null provider is
        // accepted here and fails at the first get.
        assert presenterProvider != null;
        this.provider = presenterProvider;
    }

    public static MembersInjector<ArticleDetailsActivity> create(Provider<ArticleDetailsPresenter> presenterProvider) {
        return new ArticleDetailsActivityInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ArticleDetailsActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }

    public static void injectActivity(ArticleDetailsActivity instance, Provider<ArticleDetailsPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
