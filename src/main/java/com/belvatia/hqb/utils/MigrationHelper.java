/*
 * Rebuilds greenDAO tables during a schema upgrade while keeping their rows. migrate copies each
 * existing table into a temporary table, drops every given table, recreates them all from the DAO
 * classes through reflection, and then restores each copied table. The restore step copies only
 * the columns found in both the old and the new shape, fills new primitive-typed columns with 0
 * and leaves out any other new column. The passes run over all DAOs in turn, so a reflection
 * failure in any one DAO throws and stops the whole migration.
 */
package com.belvatia.hqb.utils;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级时迁移数据：先把旧表数据复制到临时表，再删除并按新结构重建各表，最后把新旧表共有的列复制回来。
 * 新增的非空列（基本类型）没有旧值，复制时写入 0。
 */
public class MigrationHelper {
    private static final String TAG = "MigrationHelper";
    private static final String SUFFIX = "_TEMP";

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        // copied.get(i) tells whether the table of configs.get(i) existed before. A table that is
        // new in this schema has nothing to restore.
        List<Boolean> copied = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            configs.add(config);
            copied.add(copyToTemp(db, config.tablename));
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // For greenDAO's generated DAOs this flag means IF EXISTS for dropTable. The false
            // passed to createTable below means a plain CREATE, which succeeds because the table
            // was just dropped.
            invoke(daoClass, "dropTable", db, true);
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            invoke(daoClass, "createTable", db, false);
        }
        for (int i = 0; i < configs.size(); i++) {
            if (copied.get(i)) {
                restore(db, configs.get(i));
            }
        }
    }

    private static boolean copyToTemp(Database db, String table) {
        if (!tableExists(db, table)) {
            return false;
        }
        String temp = table + SUFFIX;
        // A leftover temp table with the same name is dropped first so that the create cannot
        // collide with it.
        db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
        // CREATE TABLE AS SELECT copies the column names and rows but not the constraints. A
        // TEMPORARY table exists only on this connection.
        db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
        return true;
    }

    private static void restore(Database db, DaoConfig config) {
        String temp = config.tablename + SUFFIX;
        List<String> oldColumns = columns(db, temp);
        StringBuilder into = new StringBuilder();
        StringBuilder select = new StringBuilder();
        for (Property property : config.properties) {
            String value;
            // Example: the temp table has _id and NAME, and the new properties are _id, NAME, AGE
            // (int) and NOTE (String). This gives INSERT (_id,NAME,AGE) SELECT _id,NAME,0, and
            // NOTE gets its default.
            if (oldColumns.contains(property.columnName)) {
                value = quote(property.columnName);
            } else if (property.type.isPrimitive()) {
                value = "0";
            } else {
                continue;
            }
            if (into.length() > 0) {
                into.append(',');
                select.append(',');
            }
            into.append(quote(property.columnName));
            select.append(value);
        }
        // When no column qualifies, nothing is inserted, but the temp table is still dropped.
        if (into.length() > 0) {
            db.execSQL("INSERT INTO " + quote(config.tablename) + " (" + into + ") SELECT " + select
                    + " FROM " + quote(temp));
        }
        db.execSQL("DROP TABLE " + quote(temp));
        Log.d(TAG, "restored " + config.tablename);
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 reads no rows, yet the cursor still reports the table's column names.
        Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table) + " LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }

    private static void invoke(Class<? extends AbstractDao<?, ?>> daoClass, String method, Database db,
            boolean flag) {
        try {
            // The methods are static, so invoke takes null as the receiver. The parameter types
            // must match exactly: Database and primitive boolean.
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(daoClass.getSimpleName() + "." + method, e);
        }
    }

    private static String quote(String name) {
        // Double quotes make the name an SQL identifier, so table or column names that clash with
        // keywords still work.
        return "\"" + name + "\"";
    }
}
