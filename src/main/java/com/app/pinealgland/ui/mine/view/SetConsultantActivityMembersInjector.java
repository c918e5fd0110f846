/*
 * Fills a SetConsultantActivity in two steps: first the fields its base activity declares, through
 * BaseActivityMembersInjector, then its own presenter field. Both values come from the providers
 * given at construction, and each injectMembers call asks each provider once.
 */
package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.activity.BaseActivityMembersInjector;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.ui.mine.presenter.AssistantPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SetConsultantActivity with the base activity's HttpClient and then its presenter.
 */
public final class SetConsultantActivityMembersInjector implements MembersInjector<SetConsultantActivity> {
    /**
     * Passed through to the base activity's injector rather than read here.
     */
    private final Provider<HttpClient> httpClientProvider;
    private final Provider<AssistantPresenter> presenterProvider;

    /**
     * The asserts run only when assertions are enabled, so a null provider otherwise reaches
     * injectMembers.
     */
    public SetConsultantActivityMembersInjector(Provider<HttpClient> httpClientProvider,
                                                Provider<AssistantPresenter> presenterProvider) {
        assert httpClientProvider != null;
        this.httpClientProvider = httpClientProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SetConsultantActivity> create(Provider<HttpClient> httpClientProvider,
                                                                Provider<AssistantPresenter> presenterProvider) {
        return new SetConsultantActivityMembersInjector(httpClientProvider, presenterProvider);
    }

    @Override
    public void injectMembers(SetConsultantActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base class fields are set before the subclass field, so the presenter is assigned to an
        // activity whose inherited fields are already filled.
        BaseActivityMembersInjector.injectHttpClient(instance, httpClientProvider);
        // Whether this is a new presenter on every call depends on how the provider is scoped.
        instance.presenter = presenterProvider.get();
    }

    /**
     * Sets only the presenter, never the HttpClient, and does not check instance for null, so a
     * null instance throws NullPointerException on the field write.
     */
    public static void injectPresenter(SetConsultantActivity instance, Provider<AssistantPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
