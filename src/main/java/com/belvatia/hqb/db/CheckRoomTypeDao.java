/*
 * Maps CheckRoomType objects to the CHECK_ROOM_TYPE table, which has an auto-incremented key and
 * two nullable text columns, for the greenDAO base class. Inserts and updates go through
 * bindValues, which fills parameters 1 to 3. Loads go through readKey and readEntity, which read
 * cursor columns offset+0 to offset+2. createTable must run before any of these touch the
 * database. After an insert, updateKeyAfterInsert copies the row id SQLite generated back into the
 * object.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.CheckRoomType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHECK_ROOM_TYPE".
*/
public class CheckRoomTypeDao extends AbstractDao<CheckRoomType, Long> {

    public static final String TABLENAME = "CHECK_ROOM_TYPE";

    /**
     * Properties of entity CheckRoomType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemValue = new Property(1, String.class, "itemValue", false, "ITEM_VALUE");
        public final static Property ItemName = new Property(2, String.class, "itemName", false, "ITEM_NAME");
    }


    public CheckRoomTypeDao(DaoConfig config) {
        super(config);
    }
    
    public CheckRoomTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from handing out ids of deleted rows again. ITEM_VALUE and
        // ITEM_NAME have no NOT NULL, so either may be absent.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_ROOM_TYPE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_VALUE\" TEXT," + // 1: itemValue
                "\"ITEM_NAME\" TEXT);"); // 2: itemName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_ROOM_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CheckRoomType entity) {
        // Reset because the statement can be reused: a null string below is left unbound, and only
        // this reset makes it NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String itemValue = entity.getItemValue();
        if (itemValue != null) {
            // A null itemValue is skipped, so the column stores NULL, which readEntity turns back
            // into null.
            stmt.bindString(2, itemValue);
        }
 
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(3, itemName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CheckRoomType entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String itemValue = entity.getItemValue();
        if (itemValue != null) {
            stmt.bindString(2, itemValue);
        }
 
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(3, itemName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CheckRoomType readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, itemValue, itemName. The offset lets this row
        // start inside a wider cursor; for example, offset 3 reads columns 3, 4 and 5.
        CheckRoomType entity = new CheckRoomType(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // itemValue
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // itemName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CheckRoomType entity, int offset) {
        // Refills an existing object from the cursor rather than allocating a new one, applying
        // the same null mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CheckRoomType entity, long rowId) {
        // rowId is the new _id, because _id is the INTEGER PRIMARY KEY; the entity keeps it for
        // later updates.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CheckRoomType entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CheckRoomType entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on CheckRoomType rows.
        return true;
    }
    
}
