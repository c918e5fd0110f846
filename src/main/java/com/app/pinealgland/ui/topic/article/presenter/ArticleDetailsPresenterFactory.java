/*
 * Dagger factory for ArticleDetailsPresenter: each get() takes a repository and an Activity from
 * its providers, builds a new presenter from them, then runs the members injector on it. create is
 * the static entry that wraps the three dependencies in a new factory.
 */
package com.app.pinealgland.ui.topic.article.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ArticleDetailsPresenterFactory implements Factory<ArticleDetailsPresenter>{

    private final MembersInjector<ArticleDetailsPresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;
    private final Provider<Activity> activityProvider;

    public ArticleDetailsPresenterFactory(MembersInjector<ArticleDetailsPresenter> membersInjector, Provider<AppRepository> dataProvider, Provider<Activity> activityProvider) {
        // These null checks run only when JVM assertions are enabled; otherwise null dependencies
        // are accepted here.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public ArticleDetailsPresenter get() {
        // A new presenter is built on every call; whether the repository and Activity are shared
        // between calls depends on the providers.
        return MembersInjectors.injectMembers(this.membersInjector,new ArticleDetailsPresenter(this.dataProvider.get(),this.activityProvider.get()));
    }

    public static Factory<ArticleDetailsPresenter> create(MembersInjector<ArticleDetailsPresenter> membersInjector, Provider<AppRepository> dataProvider, Provider<Activity> activityProvider){
        return new ArticleDetailsPresenterFactory(membersInjector,dataProvider,activityProvider);
    }
}
