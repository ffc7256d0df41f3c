/*
 * Walks a database cursor row by row, turning each row into a model of the given class through the
 * helper; it acts as its own Iterable so it can drive a for-each loop, and callers close it when
 * done.
 */
package io.dbquery;

import android.database.Cursor;

import java.io.Closeable;
import java.util.Iterator;

public final class CursorIterator<T> implements Closeable, Iterable<T>, Iterator<T> {

    private DatabaseHelper helper;
    private Cursor cursor;
    private Class<T> modelClass;

    public CursorIterator(DatabaseHelper helper, Cursor cursor, Class<T> modelClass) {
        this.helper = helper;
        this.cursor = cursor;
        this.modelClass = modelClass;
    }

    @Override
    public final boolean hasNext() {
        if (cursor == null || cursor.isClosed()) {
            return false;
        }

        // A cursor starts before its first row, so with three rows positions -1, 0 and 1 report a
        // next row and position 2 does not.
        return cursor.getPosition() + 1 < cursor.getCount();
    }

    @Override
    public final T next() {
        cursor.moveToNext();

        T model = helper.fromCursor(cursor, modelClass);
        return model;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Cannot delete from a Soong CursorObjectIterator");
    }

    @Override
    public final Iterator<T> iterator() {
        return this;
    }

    @Override
    public final void close() {
        try {
            cursor.close();
        } catch (Exception ignored) {
        }
    }
}
