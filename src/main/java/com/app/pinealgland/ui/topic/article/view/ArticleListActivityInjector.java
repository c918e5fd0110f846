/*
 * Puts an ArticleListPresenter into the presenter field of an ArticleListActivity. injectMembers
 * uses the provider kept from construction and throws NullPointerException for a null activity.
 * The static injectActivity takes a provider per call and skips that check. A fresh get is made on
 * every injection.
 */
package com.app.pinealgland.ui.topic.article.view;

import com.app.pinealgland.ui.topic.article.presenter.ArticleListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleListActivityInjector implements MembersInjector<ArticleListActivity> {
    private final Provider<ArticleListPresenter> provider;

    public ArticleListActivityInjector(Provider<ArticleListPresenter> presenterProvider) {
        // This check runs only with Java assertions enabled; otherwise a null provider is stored
        // and fails later at get.
        assert presenterProvider != null;
        this.provider = presenterProvider;
    }

    public static MembersInjector<ArticleListActivity> create(Provider<ArticleListPresenter> presenterProvider) {
        return new ArticleListActivityInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ArticleListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }

    public static void injectActivity(ArticleListActivity instance, Provider<ArticleListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
