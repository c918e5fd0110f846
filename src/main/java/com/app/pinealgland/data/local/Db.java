/*
 * Holds the schema of the attendance table and a separate full-text table, and converts between
 * MessageAttendance objects and table rows. toContentValues maps each field to its column for
 * inserts and updates. fromCursor builds one object from the first row of a result and then closes
 * the cursor. The composite primary key of user id, type and check date allows one row per user,
 * type and date.
 */
package com.app.pinealgland.data.local;

import android.content.ContentValues;
import android.database.Cursor;

import com.app.pinealgland.data.entity.MessageAttendance;

public class Db {

    public abstract static class ProfileTable {
        public static final String TABLE_NAME = "attendance";
        public static final String COLUMN_USER_ID = "user_id";
        public static final String COLUMN_TYPE = "type";
        public static final String COLUMN_TIME = "checkTime";
        public static final String COLUMN_LAT = "lat";
        public static final String COLUMN_LON = "lon";
        public static final String COLUMN_DATE = "checkDate";

        /**
         * User id, type, check time and check date are required, while latitude and longitude may
         * be NULL; the last clause makes the three key columns one composite primary key.
         */
        public static final String CREATE = "CREATE TABLE " + TABLE_NAME +
                " (" +
                COLUMN_USER_ID + " INTEGER not null, " +
                COLUMN_TYPE + " INTEGER not null, " +
                COLUMN_TIME + " DATE not null , " +
                COLUMN_DATE + " TEXT not null , " +
                COLUMN_LAT + " REAL , " +
                COLUMN_LON + " REAL , PRIMARY KEY( " +
                    "'" + COLUMN_USER_ID + "' , " +
                    "'" + COLUMN_TYPE + "' , " +
                    "'" + COLUMN_DATE + "' )" +
                ");";

        // FTS virtual table
        private static final String VIRTUAL_TABLE_NAME = "FTS";
        public static final String COL_WORD = "WORD";
        public static final String COL_DEFINITION = "DEFINITION";

        /**
         * Declares a virtual table unrelated to attendance, using SQLite's fts3 full-text module
         * with columns WORD and DEFINITION.
         */
        public static final String FTS_TABLE_CREATE =
                "CREATE VIRTUAL TABLE " + VIRTUAL_TABLE_NAME +
                        " USING fts3 (" + COL_WORD + ", " + COL_DEFINITION + ")";


    }

    public static ContentValues toContentValues(MessageAttendance attendance) {
        // A null input gives null values rather than an exception.
        if (attendance == null) {
            return null;
        }

        ContentValues values = new ContentValues();

        values.put(ProfileTable.COLUMN_USER_ID, attendance.getUid());
        // The type is stored as its integer from getval, and fromCursor turns it back with
        // mapIntToValue.
        values.put(ProfileTable.COLUMN_TYPE, attendance.getType().getval());
        values.put(ProfileTable.COLUMN_TIME, attendance.getCheckTime());
        values.put(ProfileTable.COLUMN_LAT, attendance.getLat());
        values.put(ProfileTable.COLUMN_LON, attendance.getLon());
        values.put(ProfileTable.COLUMN_DATE, attendance.getCheckDate());

        return values;
    }

    /**
     * 读取第一行，读完后关闭cursor
     */
    public static MessageAttendance fromCursor(Cursor cursor) {

        MessageAttendance att = null;
        if (cursor != null) {
            try {
                // When there are no rows, moveToFirst is false and null is returned, which is also
                // the result for a null cursor.
                if (cursor.moveToFirst()) {
                    att = new MessageAttendance();
                    att.setUid(cursor.getInt(cursor.getColumnIndexOrThrow(ProfileTable.COLUMN_USER_ID)));
                    att.setType(MessageAttendance.AttendanceType.mapIntToValue(cursor.getInt(cursor.getColumnIndexOrThrow(ProfileTable.COLUMN_TYPE))));
                    att.setCheckTime(cursor.getLong(cursor.getColumnIndexOrThrow(ProfileTable.COLUMN_TIME)));
                    att.setLat(cursor.getDouble(cursor.getColumnIndexOrThrow(ProfileTable.COLUMN_LAT)));
                    att.setLon(cursor.getDouble(cursor.getColumnIndexOrThrow(ProfileTable.COLUMN_LON)));
                    att.setCheckDate(cursor.getString(cursor.getColumnIndexOrThrow(ProfileTable.COLUMN_DATE)));
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, so callers must not use it afterwards.
                cursor.close();
            }
        }
        return att;
    }
}
