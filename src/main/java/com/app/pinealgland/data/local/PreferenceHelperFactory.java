/*
 * A Dagger Factory that creates a new PreferenceHelper on each get call, using the Context from
 * the provider at that moment.
 */
package com.app.pinealgland.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceHelperFactory implements Factory<PreferenceHelper> {
    private final Provider<Context> contextProvider;

    public PreferenceHelperFactory(Provider<Context> contextProvider) {
        // This assert runs only when JVM assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public PreferenceHelper get() {
        return new PreferenceHelper(contextProvider.get());
    }

    public static Factory<PreferenceHelper> create(
            Provider<Context> contextProvider) {
        return new PreferenceHelperFactory(contextProvider);
    }
}
