/*
 * Maps each class in TABLE_MAP to an SQLite table by reflection. fields() collects and caches each
 * class's persisted fields, which decide the columns onCreate declares and the values
 * toContentValues and fromCursor move. toContentValues and read() share one set of type rules, so
 * a value written can be read back as the same type. TABLE_MAP must be filled before fields()
 * first sees a class, because isRelation consults it and the result is cached.
 */
package io.dbquery;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small reflection mapping of model classes to SQLite: one table per class in TABLE_MAP and one
 * column per instance field. Strings, ints, doubles and dates (epoch millis) are stored as values,
 * booleans as the text 'true' or 'false', and other objects as JSON. A field
 * that holds another mapped class, or a collection or array of one, is a relation kept in that
 * class's own table, so it has no column.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /** Model class to table name. */
    public static final Map<Class, String> TABLE_MAP = new LinkedHashMap<>();

    /**
     * Caches each class's persisted fields by name in discovery order, subclass first. Every
     * access goes through the synchronized fields().
     */
    private static final Map<Class, Map<String, Field>> FIELDS = new HashMap<>();
    private static final Gson GSON = new Gson();

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    private static synchronized Map<String, Field> fields(Class modelClass) {
        Map<String, Field> fields = FIELDS.get(modelClass);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            // Walks up the superclasses. When a name is already taken by a subclass field, the
            // subclass field wins, so a shadowed superclass field gets no column.
            for (Class c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || isRelation(field) || fields.containsKey(field.getName())) {
                        continue;
                    }
                    // setAccessible lets private fields be read and set below.
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
            FIELDS.put(modelClass, fields);
        }
        return fields;
    }

    private static boolean isRelation(Field field) {
        Class type = field.getType();
        if (type.isArray()) {
            type = type.getComponentType();
        } else if (Collection.class.isAssignableFrom(type) && field.getGenericType() instanceof ParameterizedType) {
            Type element = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            type = element instanceof Class ? (Class) element : Object.class;
        }
        return TABLE_MAP.containsKey(type);
    }

    public static Collection<String> columns(Class modelClass) {
        return new ArrayList<>(fields(modelClass).keySet());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Map.Entry<Class, String> table : TABLE_MAP.entrySet()) {
            // Columns are declared without types, which SQLite accepts.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getValue()).append(" (");
            List<String> columns = new ArrayList<>(columns(table.getKey()));
            for (int i = 0; i < columns.size(); i++) {
                sql.append(i > 0 ? ", " : "").append(columns.get(i));
            }
            // Only a model with an id field gets this uniqueness constraint.
            if (columns.contains("id")) {
                sql.append(", UNIQUE (id)");
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every mapped table is dropped, so an upgrade discards all stored rows before onCreate
        // rebuilds the schema.
        for (String table : TABLE_MAP.values()) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /**
     * The model's non-null field values, by column.
     */
    protected ContentValues toContentValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass()).values()) {
                Object value = field.get(model);
                String column = field.getName();
                // Null fields are left out of the values entirely rather than put as NULL.
                if (value == null) {
                    continue;
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                } else if (value instanceof Boolean) {
                    // Stored as the text "true" or "false". read() treats any text other than
                    // "true" as false.
                    values.put(column, value.toString());
                } else if (value instanceof Date) {
                    // Stored as epoch milliseconds, which read() turns back into a Date with
                    // getLong.
                    values.put(column, ((Date) value).getTime());
                } else {
                    // Serializing with the generic type keeps the element types, for example of a
                    // List of strings, so fromJson can restore them.
                    values.put(column, GSON.toJson(value, field.getGenericType()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Builds a model from the cursor's current row; columns the row holds as NULL keep the field's
     * default.
     */
    public <T> T fromCursor(Cursor cursor, Class<T> modelClass) {
        try {
            // The model needs a no-argument constructor. Without one, the NoSuchMethodException
            // surfaces as the IllegalStateException below.
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            Map<String, Field> fields = fields(modelClass);
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Columns are matched to fields by name. Columns with no persisted field are
                // ignored.
                Field field = fields.get(cursor.getColumnName(i));
                // Skipping NULL keeps the field's default and never sets null into a primitive
                // field, which Field.set would reject.
                if (field != null && !cursor.isNull(i)) {
                    field.set(model, read(cursor, i, field));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + modelClass.getName() + " from a row", e);
        }
    }

    private static Object read(Cursor cursor, int i, Field field) {
        Class type = field.getType();
        if (type == String.class) {
            return cursor.getString(i);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(i);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return "true".equals(cursor.getString(i));
        } else if (type == Date.class) {
            return new Date(cursor.getLong(i));
        }
        // Every other type is parsed back from the JSON text that toContentValues wrote for it.
        return GSON.fromJson(cursor.getString(i), field.getGenericType());
    }
}
