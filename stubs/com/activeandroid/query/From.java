// A small replacement of ActiveAndroid's com.activeandroid.query.From: the rest of a Select or
// Delete. The where clause is the caller's SQL; its arguments go to SQLite as parameters (a Model
// as its id, a boolean as 1 or 0).
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Only where, orderBy and the two execute calls exist here; ActiveAndroid's From also offers
 * joins, groupBy, having, limit and offset.
 */
public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private final List<String> arguments = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = where == null ? clause : "(" + where + ") AND (" + clause + ")";
        for (Object arg : args) {
            if (arg instanceof Model) {
                arg = ((Model) arg).getId();
            } else if (arg instanceof Boolean) {
                arg = (Boolean) arg ? 1 : 0;
            }
            arguments.add(arg == null ? null : arg.toString());
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    private String sql(String limit) {
        TableInfo info = TableInfo.of(type);
        return (delete ? "DELETE FROM " : "SELECT * FROM ") + info.getTableName()
                + (where == null ? "" : " WHERE " + where)
                + (orderBy == null || delete ? "" : " ORDER BY " + orderBy)
                + (limit == null ? "" : " LIMIT " + limit);
    }

    /** The rows for a Select; for a Delete, deletes them and returns null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (delete) {
            ActiveAndroid.getDatabase().execSQL(sql(null), arguments.toArray());
            return null;
        }
        return SQLiteUtils.rawQuery((Class<T>) type, sql(null), arguments.toArray(new String[0]));
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        if (delete) {
            execute();
            return null;
        }
        List<T> rows = SQLiteUtils.rawQuery((Class<T>) type, sql("1"), arguments.toArray(new String[0]));
        return rows.isEmpty() ? null : rows.get(0);
    }
}
