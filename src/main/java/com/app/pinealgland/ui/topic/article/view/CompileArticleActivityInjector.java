/*
 * Puts a CompileArticlePresenter into the presenter field of a CompileArticleActivity.
 * injectMembers reads from the provider stored at construction and throws NullPointerException for
 * a null activity. The static injectActivity takes its provider per call and skips the check. Each
 * injection calls get again, so sharing depends on the provider.
 */
package com.app.pinealgland.ui.topic.article.view;

import com.app.pinealgland.ui.topic.article.presenter.CompileArticlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompileArticleActivityInjector implements MembersInjector<CompileArticleActivity> {
    private final Provider<CompileArticlePresenter> provider;

    public CompileArticleActivityInjector(Provider<CompileArticlePresenter> presenterProvider) {
        // Enforced only when Java assertions are enabled; otherwise a null provider is kept and
        // fails at the first get.
        assert presenterProvider != null;
        this.provider = presenterProvider;
    }

    public static MembersInjector<CompileArticleActivity> create(Provider<CompileArticlePresenter> presenterProvider) {
        return new CompileArticleActivityInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CompileArticleActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }

    public static void injectActivity(CompileArticleActivity instance, Provider<CompileArticlePresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
