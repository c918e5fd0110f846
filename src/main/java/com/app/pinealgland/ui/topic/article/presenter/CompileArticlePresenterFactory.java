/*
 * Dagger factory for CompileArticlePresenter: each get() takes a repository and an Activity from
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

public final class CompileArticlePresenterFactory implements Factory<CompileArticlePresenter> {

    private final MembersInjector<CompileArticlePresenter> membersInjector;
    private final Provider<AppRepository> dataProvider;
    private final Provider<Activity> activityProvider;

    public CompileArticlePresenterFactory(MembersInjector<CompileArticlePresenter> membersInjector, Provider<AppRepository> dataProvider, Provider<Activity> activityProvider) {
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
    public CompileArticlePresenter get() {
        // A new presenter is built on every call; whether the repository and Activity are shared
        // between calls depends on the providers.
        return MembersInjectors.injectMembers(this.membersInjector,new CompileArticlePresenter(this.dataProvider.get(),this.activityProvider.get()));
    }

    public static Factory<CompileArticlePresenter> create(MembersInjector<CompileArticlePresenter> membersInjector, Provider<AppRepository> dataProvider, Provider<Activity> activityProvider){
        return new CompileArticlePresenterFactory(membersInjector,dataProvider,activityProvider);
    }
}
