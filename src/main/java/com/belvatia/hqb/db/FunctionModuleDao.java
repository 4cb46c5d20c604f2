/*
 * Maps FunctionModule objects to the FUNCTION_MODULE table for the greenDAO base class. The table
 * holds two nullable text columns and one NOT NULL integer column, sync, besides the
 * auto-incremented key. bindValues fills parameters 1 to 4 for inserts and updates. readKey and
 * both readEntity forms read cursor columns offset+0 to offset+3. createTable must run before rows
 * are written or read, and updateKeyAfterInsert stores the generated _id after an insert.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.FunctionModule;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FUNCTION_MODULE".
*/
public class FunctionModuleDao extends AbstractDao<FunctionModule, Long> {

    public static final String TABLENAME = "FUNCTION_MODULE";

    /**
     * Properties of entity FunctionModule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * sync is a primitive int, so its column is NOT NULL, it is always bound, and it is read
         * with getInt and no null test.
         */
        public final static Property Sync = new Property(3, int.class, "sync", false, "SYNC");
    }


    public FunctionModuleDao(DaoConfig config) {
        super(config);
    }
    
    public FunctionModuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order defines ordinals 0 to 3; bind indexes are one higher, and cursor
        // offsets are equal to the ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"FUNCTION_MODULE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"NAME\" TEXT," + // 2: name
                "\"SYNC\" INTEGER NOT NULL );"); // 3: sync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FUNCTION_MODULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FunctionModule entity) {
        // Resetting first means a null code or name, which is skipped below, ends up NULL instead
        // of keeping an earlier entity's value on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL so SQLite generates the key on insert.
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            // Null strings stay unbound and are stored as NULL.
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Always bound because sync is an int and its column is NOT NULL.
        stmt.bindLong(4, entity.getSync());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FunctionModule entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSync());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FunctionModule readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order: id, code, name, sync. Only the text columns and
        // the key are tested for NULL.
        FunctionModule entity = new FunctionModule(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3) // sync
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FunctionModule entity, int offset) {
        // Refills an existing object in place with the same mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSync(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FunctionModule entity, long rowId) {
        // rowId equals the new _id because _id is the INTEGER PRIMARY KEY; storing it lets later
        // updates find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FunctionModule entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FunctionModule entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on FunctionModule rows.
        return true;
    }
    
}
