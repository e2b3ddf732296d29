// Stand-in for ActiveAndroid's From (not served by any registry): the table and the where clause of
// a Select or Delete. The clause's values are bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] args;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... values) {
        where = clause;
        args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = values[i] == null ? null : String.valueOf(values[i]);
        }
        return this;
    }

    /** Select: every matching row. Delete: deletes every matching row and returns none. */
    public <T extends Model> List<T> execute() {
        if (delete) {
            ActiveAndroid.getDatabase().delete(Model.tableName(type), where, args);
            return null;
        }
        return query(null);
    }

    /** Select: the first matching row, or null. Delete: deletes the first matching row and returns it. */
    public <T extends Model> T executeSingle() {
        List<T> rows = query("1");
        if (rows.isEmpty()) {
            return null;
        }
        T row = rows.get(0);
        if (delete) {
            ActiveAndroid.getDatabase().delete(Model.tableName(type), "Id=?",
                    new String[] {String.valueOf(row.getId())});
        }
        return row;
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(String limit) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        List<T> rows = new ArrayList<T>();
        // Rows always come back in Id order in this stub. ActiveAndroid adds no ORDER BY unless
        // orderBy is called.
        Cursor cursor = db.query(Model.tableName(type), null, where, args, null, null, "Id", limit);
        try {
            while (cursor.moveToNext()) {
                rows.add((T) Model.load(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
