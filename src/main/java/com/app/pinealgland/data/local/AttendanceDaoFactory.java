/*
 * A Dagger Factory that builds a fresh AttendanceDao on each get call, taking the DbOpenHelper
 * from the injected provider at that moment.
 */
package com.app.pinealgland.data.local;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttendanceDaoFactory implements Factory<AttendanceDao> {
    private final Provider<DbOpenHelper> dbOpenHelperProvider;

    public AttendanceDaoFactory(Provider<DbOpenHelper> dbOpenHelperProvider) {
        // This assert runs only when JVM assertions are enabled.
        assert dbOpenHelperProvider != null;
        this.dbOpenHelperProvider = dbOpenHelperProvider;
    }

    @Override
    public AttendanceDao get() {
        return new AttendanceDao(dbOpenHelperProvider.get());
    }

    public static Factory<AttendanceDao> create(
            Provider<DbOpenHelper> dbOpenHelperProvider) {
        return new AttendanceDaoFactory(dbOpenHelperProvider);
    }
}
