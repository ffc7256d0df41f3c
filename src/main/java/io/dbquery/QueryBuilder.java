/*
 * Builds a parenthesized selection string and its bound arguments for one model class, then runs
 * it against that class's table in the helper's readable database. where, and and or chain to grow
 * the clause; iterate, list and count each read the clause as it stands when they are called.
 */
package io.dbquery;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QueryBuilder {

    private DatabaseHelper helper;
    private Class modelClass;

    private StringBuilder whereClause = new StringBuilder();
    private ArrayList<String> whereArgs = new ArrayList<>();

    public QueryBuilder(DatabaseHelper helper, Class modelClass) {
        this.helper = helper;
        this.modelClass = modelClass;
    }

    /**
     * Arguments stay in the order they were added, matching the order of the ? placeholders across
     * the chained clauses.
     */
    private String[] argsArray() {
        return whereArgs.toArray(new String[whereArgs.size()]);
    }

    private Cursor queryCursor() {
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] tableColumns = new String[0];
        try {
            // If the column lookup throws, the empty array set above is passed to the query
            // instead.
            tableColumns = DatabaseHelper.columns(modelClass)
                    .toArray(new String[0]);
        } catch (Exception ignored) {
        }

        return db.query(DatabaseHelper.TABLE_MAP.get(modelClass), tableColumns,
                whereClause.toString(), argsArray(), null, null, null, null);
    }

    public CursorIterator iterate() {
        Cursor cursor = queryCursor();
        return new CursorIterator(helper, cursor, modelClass);
    }

    public <T> List<T> list() {
        List<T> objects = new ArrayList<>();

        CursorIterator<T> iterator = iterate();
        for (T object : iterator) {
            objects.add(object);
        }

        // The loop has consumed every row by here, so the cursor is closed before the collected
        // models are returned.
        try {
            iterator.close();
        } catch (Exception ignored) {
        }

        return objects;
    }

    public long count() {
        long count = DatabaseUtils.queryNumEntries(helper.getReadableDatabase(),
                DatabaseHelper.TABLE_MAP.get(modelClass),
                whereClause.toString(), argsArray());
        return count;
    }

    public QueryBuilder where(String where, String... whereArgs) {
        if (TextUtils.isEmpty(where)) {
            // An empty clause is skipped unless arguments were given, since those would have no
            // placeholder to bind to.
            if (whereArgs != null && whereArgs.length > 0) {
                throw new IllegalArgumentException(
                        "Valid selection required when including arguments=");
            }
        } else {
            whereClause.append("(").append(where).append(")");
            if (whereArgs != null) {
                Collections.addAll(this.whereArgs, whereArgs);
            }
        }
        return this;
    }

    public QueryBuilder and(String clause, String... args) {
        // The connector goes only between two non-empty clauses, so where("a=?", "1").and("b=?",
        // "2") gives (a=?) AND (b=?) with arguments 1 and 2, while and on a builder with no clause
        // adds no leading AND.
        if (whereClause.length() > 0 && !TextUtils.isEmpty(clause)) {
            whereClause.append(" AND ");
        }
        where(clause, args);
        return this;
    }

    public QueryBuilder or(String clause, String... args) {
        if (whereClause.length() > 0 && !TextUtils.isEmpty(clause)) {
            whereClause.append(" OR ");
        }
        where(clause, args);
        return this;
    }
}
