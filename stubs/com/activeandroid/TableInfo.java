// A small replacement of ActiveAndroid's com.activeandroid.TableInfo: a Model class's table and
// columns read from its @Table and @Column annotations; the table is created when first needed.
// The row id is the column "Id".
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {
    private static final Map<Class<?>, TableInfo> known = new HashMap<>();

    private final String tableName;
    private final Map<String, Field> columns = new LinkedHashMap<>();

    private TableInfo(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    columns.put(column.name().isEmpty() ? field.getName() : column.name(), field);
                }
            }
        }
        // Columns carry only their type here; ActiveAndroid also applies Column options such as
        // length, notNull, unique and foreign-key actions, and takes the id column name from
        // Table.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            sql.append(", ").append(column.getKey()).append(' ').append(sqlType(column.getValue().getType()));
        }
        ActiveAndroid.getDatabase().execSQL(sql.append(')').toString());
    }

    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = known.get(type);
        if (info == null) {
            info = new TableInfo(type);
            known.put(type, info);
        }
        return info;
    }

    static synchronized void forget() {
        known.clear();
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    public String getTableName() {
        return tableName;
    }

    Map<String, Field> getColumns() {
        return columns;
    }

    SQLiteDatabase database() {
        return ActiveAndroid.getDatabase();
    }
}
