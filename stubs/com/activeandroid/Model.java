// A small replacement of ActiveAndroid's com.activeandroid.Model: a row of its class's table
// (TableInfo). save() inserts or updates it, delete() removes it; a field that holds another Model
// is stored as that model's id and loaded again when read.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.util.SQLiteUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : info.getColumns().entrySet()) {
                put(values, column.getKey(), column.getValue().get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) {
            mId = info.database().insert(info.getTableName(), null, values);
        } else {
            info.database().update(info.getTableName(), values, "Id=?", new String[]{mId.toString()});
        }
        return mId;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Model) {
            values.put(column, ((Model) value).getId());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            // Any other type is stored as its toString text here, whereas ActiveAndroid writes
            // enums by name, byte arrays as blobs and other types through its type serializers.
            values.put(column, value.toString());
        }
    }

    public final void delete() {
        TableInfo info = TableInfo.of(getClass());
        // No cache entry is dropped and no change is notified here, as ActiveAndroid does on
        // delete.
        info.database().delete(info.getTableName(), "Id=?", new String[]{String.valueOf(mId)});
        mId = null;
    }

    public static void delete(Class<? extends Model> type, long id) {
        TableInfo info = TableInfo.of(type);
        info.database().delete(info.getTableName(), "Id=?", new String[]{String.valueOf(id)});
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        TableInfo info = TableInfo.of(type);
        List<T> rows = SQLiteUtils.rawQuery(type, "SELECT * FROM " + info.getTableName() + " WHERE Id=?",
                new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    public final void loadFromCursor(Cursor cursor) throws IllegalAccessException {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
        for (Map.Entry<String, Field> column : TableInfo.of(getClass()).getColumns().entrySet()) {
            int index = cursor.getColumnIndex(column.getKey());
            Field field = column.getValue();
            Class<?> type = field.getType();
            if (index < 0 || (cursor.isNull(index) && !type.isPrimitive())) {
                continue;
            }
            // Fields of other types, such as enums, dates and shorts, are left unset here;
            // ActiveAndroid reads them too.
            if (type == String.class) {
                field.set(this, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(this, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(this, cursor.getLong(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(this, cursor.getInt(index) != 0);
            } else if (type == double.class || type == Double.class) {
                field.set(this, cursor.getDouble(index));
            } else if (type == float.class || type == Float.class) {
                field.set(this, cursor.getFloat(index));
            } else if (Model.class.isAssignableFrom(type)) {
                field.set(this, load((Class<? extends Model>) type, cursor.getLong(index)));
            }
        }
    }
}
