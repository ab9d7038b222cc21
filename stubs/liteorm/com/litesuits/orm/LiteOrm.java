/* Stand-in for LiteOrm (com.litesuits.orm): stores objects in an SQLite database of the app. A class's table is
 * named by @Table and has one column per instance field (of its superclasses too) of a storable type; the
 * @PrimaryKey field is the key, filled in by SQLite on insert when AUTO_INCREMENT. Values go in as parameters. */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private final SQLiteDatabase db;
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();
    private boolean debugged;

    private LiteOrm(Context context, String dbName) {
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.getApplicationContext() != null ? context.getApplicationContext() : context, dbName);
    }

    /** This stand-in maps no relations between classes, so this is the same store as newSingleInstance. */
    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return newSingleInstance(context, dbName);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    /** Inserts the object, or replaces the row with the same primary key; returns the row id, -1 on failure. */
    public synchronized long save(Object entity) {
        TableInfo table = table(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : table.columns.values()) {
                Object v = f.get(entity);
                if (f == table.key && table.autoIncrement && (v == null || ((Number) v).longValue() == 0)) continue;
                put(values, f.getName(), v);
            }
            long id = db.insertWithOnConflict(table.name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (debugged) Log.d(TAG, "save " + table.name + " " + values + " -> " + id);
            if (id != -1 && table.autoIncrement) {
                if (table.key.getType() == int.class || table.key.getType() == Integer.class) table.key.set(entity, (int) id);
                else table.key.set(entity, id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves each object in one transaction; returns how many were saved. */
    public synchronized int save(Collection<?> entities) {
        int saved = 0;
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                if (save(entity) != -1) saved++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return saved;
    }

    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> type = builder.getQueryClass();
        TableInfo table = table(type);
        StringBuilder sql = new StringBuilder("SELECT ").append(builder.isDistinct() ? "DISTINCT " : "")
                .append("* FROM ").append(table.name);
        String sep = " WHERE ";
        for (String column : builder.getWhereColumns()) {
            if (!table.columns.containsKey(column)) throw new IllegalArgumentException("no column " + column + " in " + table.name);
            sql.append(sep).append(column).append("=?");
            sep = " AND ";
        }
        if (debugged) Log.d(TAG, sql.toString());
        ArrayList<T> result = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql.toString(), builder.getWhereArgs())) {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T item = ctor.newInstance();
                for (Field f : table.columns.values()) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) f.set(item, read(c, i, f.getType()));
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + type.getName(), e);
        }
        return result;
    }

    private TableInfo table(Class<?> type) {
        TableInfo table = tables.get(type);
        if (table != null) return table;
        Table named = type.getAnnotation(Table.class);
        table = new TableInfo(named != null ? named.value() : type.getSimpleName());
        StringBuilder ddl = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name).append(" (");
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                String sqlType = sqlType(f.getType());
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType == null
                        || table.columns.containsKey(f.getName())) continue;
                f.setAccessible(true);
                // Columns are always named after the field, since LiteOrm's @Column, which gives a
                // column another name, has no counterpart in this stub.
                table.columns.put(f.getName(), f);
                if (table.columns.size() > 1) ddl.append(", ");
                ddl.append(f.getName()).append(' ').append(sqlType);
                PrimaryKey key = f.getAnnotation(PrimaryKey.class);
                if (key != null) {
                    table.key = f;
                    table.autoIncrement = key.value() == AssignType.AUTO_INCREMENT;
                    ddl.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
        }
        // CREATE TABLE IF NOT EXISTS leaves an existing table unchanged, so a field added to the
        // class later gets no column and saving it fails; LiteOrm adds missing columns to an
        // existing table.
        db.execSQL(ddl.append(')').toString());
        tables.put(type, table);
        return table;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t.isPrimitive() && t != char.class || t == Long.class || t == Integer.class || t == Short.class
                || t == Byte.class || t == Boolean.class) return "INTEGER";
        return null;
    }

    private static void put(ContentValues values, String column, Object v) {
        if (v == null) values.putNull(column);
        else if (v instanceof String) values.put(column, (String) v);
        else if (v instanceof byte[]) values.put(column, (byte[]) v);
        else if (v instanceof Boolean) values.put(column, (Boolean) v ? 1 : 0);
        else if (v instanceof Double || v instanceof Float) values.put(column, ((Number) v).doubleValue());
        else values.put(column, ((Number) v).longValue());
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == byte[].class) return c.getBlob(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == double.class || t == Double.class) return c.getDouble(i);
        return c.getFloat(i);
    }

    private static final class TableInfo {
        final String name;
        final Map<String, Field> columns = new LinkedHashMap<>();
        Field key;
        boolean autoIncrement;

        TableInfo(String name) {
            this.name = name;
        }
    }
}
