/*
 * Opens the database file "dp.db" at version 1 and creates the attendance table and the FTS table
 * when the database is first created.
 */
package com.app.pinealgland.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.pinealgland.injection.ApplicationContext;

import javax.inject.Inject;

public class DbOpenHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "dp.db";

    @Inject
    public DbOpenHelper(@ApplicationContext Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override public void onCreate(SQLiteDatabase db) {
        // Both CREATE statements run in one transaction, so if either fails neither table is kept
        // and creation fails.
        db.beginTransaction();
        try {
            db.execSQL(Db.ProfileTable.CREATE);
            db.execSQL(Db.ProfileTable.FTS_TABLE_CREATE);
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }

    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
