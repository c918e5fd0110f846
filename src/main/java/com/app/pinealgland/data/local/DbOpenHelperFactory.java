/*
 * A Dagger Factory that builds a new DbOpenHelper on each get call from the provided Context, then
 * passes it through the members injector before returning it.
 */
package com.app.pinealgland.data.local;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DbOpenHelperFactory implements Factory<DbOpenHelper> {
    private final MembersInjector<DbOpenHelper> membersInjector;
    private final Provider<Context> contextProvider;

    public DbOpenHelperFactory(
            MembersInjector<DbOpenHelper> membersInjector,
            Provider<Context> contextProvider) {
        // These asserts check the providers only when JVM assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DbOpenHelper get() {
        // The constructor runs first, with the context fetched from the provider each time;
        // injectMembers then fills any injected fields and returns that same instance.
        return MembersInjectors.injectMembers(membersInjector, new DbOpenHelper(contextProvider.get()));
    }

    public static Factory<DbOpenHelper> create(
            MembersInjector<DbOpenHelper> membersInjector,
            Provider<Context> contextProvider) {
        return new DbOpenHelperFactory(membersInjector, contextProvider);
    }
}
