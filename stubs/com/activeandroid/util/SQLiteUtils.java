// A small replacement of ActiveAndroid's com.activeandroid.util.SQLiteUtils: runs a query with its
// parameters and reads each row as a Model of the given class.
package com.activeandroid.util;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class SQLiteUtils {
    private SQLiteUtils() {
    }

    public static <T extends Model> List<T> rawQuery(Class<T> type, String sql, String[] selectionArgs) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                // Each row is a new instance here; ActiveAndroid reuses a cached one for an id
                // already loaded.
                T row = type.newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }
}
