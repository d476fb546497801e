// Stand-in for ActiveAndroid's Model: a row of the table named by @Table, its @Column fields saved and read back by reflection.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {
    private Long mId;

    /** Inserts the row, or updates it when it was saved or loaded before; returns its id. */
    public Long save() {
        Class<? extends Model> type = getClass();
        SQLiteDatabase db = ActiveAndroid.getDatabase(type);
        ContentValues values = new ContentValues();
        try {
            for (Field field : getColumns(type)) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else {
                    // Every other type, including another Model, is stored as its toString text,
                    // whereas ActiveAndroid stores a referenced model by its id.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = db.insert(getTableName(type), null, values);
        } else {
            db.update(getTableName(type), values, "Id=?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public static String getTableName(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    public static List<Field> getColumns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** Maps each row of the cursor to a new instance of the model (no-argument constructor), then closes it. */
    public static <T extends Model> List<T> load(Class<T> type, Cursor cursor) {
        List<T> list = new ArrayList<>();
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = getColumns(type);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                ((Model) model).mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    // Only int, long, boolean, double, float and String fields are read back. A
                    // field of any other type, such as a referenced model, keeps the value its
                    // constructor gave it, unlike in ActiveAndroid.
                    Class<?> t = field.getType();
                    if (t == int.class || t == Integer.class) {
                        field.set(model, cursor.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        field.set(model, cursor.getLong(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        field.set(model, cursor.getInt(i) != 0);
                    } else if (t == double.class || t == Double.class) {
                        field.set(model, cursor.getDouble(i));
                    } else if (t == float.class || t == Float.class) {
                        field.set(model, cursor.getFloat(i));
                    } else if (t == String.class) {
                        field.set(model, cursor.getString(i));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
