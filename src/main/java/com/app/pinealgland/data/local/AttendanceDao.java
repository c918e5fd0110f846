/*
 * Reads and writes attendance rows in the table described by Db.ProfileTable through a SqlBrite
 * wrapper around DbOpenHelper. Rows are converted with Db.toContentValues and Db.fromCursor.
 * Update, delete and exists match a row on user id, type and check date, the same three columns
 * that make up the table's primary key. Queries return Observables that emit when subscribed and
 * again whenever this wrapper changes the attendance table.
 */
package com.app.pinealgland.data.local;

import android.support.annotation.NonNull;

import com.app.pinealgland.data.entity.MessageAttendance;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Singleton
public class AttendanceDao {

    private final BriteDatabase database;

    @Inject
    public AttendanceDao(DbOpenHelper dbOpenHelper) {
        // The Schedulers.io() argument is where query notifications run, so results arrive off the
        // main thread unless the subscriber observes on another scheduler.
        database = SqlBrite.create().wrapDatabaseHelper(dbOpenHelper, Schedulers.io());
    }

    public Observable<MessageAttendance> queryByUserId(int userId) {
        return database.createQuery(Db.ProfileTable.TABLE_NAME,
                "SELECT * FROM " + Db.ProfileTable.TABLE_NAME + " where " + Db.ProfileTable.COLUMN_USER_ID + " = ?",
                String.valueOf(userId))
                .map(new Func1<SqlBrite.Query, MessageAttendance>() {
                    @Override
                    public MessageAttendance call(SqlBrite.Query cursorRow) {
                        // Only the first matching row is mapped, and with no matching row the
                        // emitted value is null.
                        return Db.fromCursor(cursorRow.run());
                    }
                });
    }

    public void insert(MessageAttendance att) {
        database.insert(Db.ProfileTable.TABLE_NAME, Db.toContentValues(att));
    }

    public int update(MessageAttendance att) {
        // Returns the number of rows changed, which is 0 when no row has this user, type and date.
        return database.update(Db.ProfileTable.TABLE_NAME, Db.toContentValues(att), buildWhereClause(), buildWhereArgs(att));
    }

    public int delete(MessageAttendance att) {
        return database.delete(Db.ProfileTable.TABLE_NAME, buildWhereClause(), buildWhereArgs(att));
    }

    private String buildWhereClause() {
        return
                Db.ProfileTable.COLUMN_USER_ID + " = ?" +
                " and " + Db.ProfileTable.COLUMN_TYPE + " = ?" +
                " and " + Db.ProfileTable.COLUMN_DATE + " = ?";
    }

    /**
     * The argument order must match the three placeholders in buildWhereClause. For example, uid 7
     * with a type whose getval is 2 gives {"7", "2", checkDate}.
     */
    private String[] buildWhereArgs(@NonNull MessageAttendance att) {
        return new String[]{String.valueOf(att.getUid()), String.valueOf(att.getType().getval()),
                String.valueOf(att.getCheckDate())};
    }


    public Observable<Boolean> exists(MessageAttendance att) {
        return database.createQuery(Db.ProfileTable.TABLE_NAME,
                "SELECT * FROM " + Db.ProfileTable.TABLE_NAME + " where " + buildWhereClause(), buildWhereArgs(att))
                .map(new Func1<SqlBrite.Query, Boolean>() {
                    @Override
                    public Boolean call(SqlBrite.Query cursorRow) {
                        // Emits true when at least one row matches; fromCursor closes the cursor
                        // after reading it.
                        return Db.fromCursor(cursorRow.run()) != null;
                    }
                });
    }
}
