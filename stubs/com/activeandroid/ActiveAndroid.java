// A small replacement of ActiveAndroid's com.activeandroid.ActiveAndroid over Android's SQLite: one
// database, "Application.db", opened by initialize; each Model class gets its table when first used.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            return;
        }
        // Name and version are fixed here; ActiveAndroid reads them from the manifest's AA_DB_NAME
        // and AA_DB_VERSION, creates every table up front and runs migration scripts on upgrade.
        helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    /** Ends the open transaction, if there is one. */
    public static synchronized void endTransaction() {
        if (helper != null && getDatabase().inTransaction()) {
            getDatabase().endTransaction();
        }
    }

    public static synchronized void dispose() {
        if (helper != null) {
            helper.close();
            helper = null;
            TableInfo.forget();
        }
    }
}
