/*
 * Wraps one private SharedPreferences file, "android_dp_pref_file", for string and int values.
 * Writes go through apply, which updates memory at once and saves to disk in the background. Reads
 * come either as Observables that look up the value when subscribed or, for ints, as a direct
 * call.
 */
package com.app.pinealgland.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.pinealgland.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;

@Singleton
public class PreferenceHelper {

    public static final String PREF_FILE_NAME = "android_dp_pref_file";
    private final SharedPreferences preferences;

    @Inject
    public PreferenceHelper(@ApplicationContext Context context) {
        preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * This will clear SharedPreferences, see {@link android.content.SharedPreferences#edit()}
     */
    public void clear() {
        // Removes every key in this file, not only the keys written through this class.
        preferences.edit().clear().apply();
    }

    public void write(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void write(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public Observable<String> readString(final String key) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The lookup runs on each subscription rather than when the Observable is created,
                // so a held Observable reports the current value each time; a missing key yields
                // "".
                subscriber.onNext(preferences.getString(key, ""));
            }
        });
    }

    public Observable<Integer> readInt(final String key) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // A missing key yields 0, the same as a stored 0, so callers cannot tell the two
                // apart.
                subscriber.onNext(preferences.getInt(key, 0));
            }
        });
    }

    public int readIntWithOutRx(final String key) {
        // Same lookup and default of 0 as readInt, returned directly without an Observable.
        return preferences.getInt(key, 0);
    }
}
