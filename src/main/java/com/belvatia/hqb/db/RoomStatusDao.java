/*
 * Persists RoomStatus objects in the ROOM_STATUS table through greenDAO's AbstractDao. Unlike the
 * other room tables, the key _id is the last column, at ordinal 4. The two boolean flags are
 * stored as NOT NULL integers holding 1 or 0 and are always bound. Because of this layout, bind
 * index 5 and cursor offset + 4 are where the key is written and read.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.RoomStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ROOM_STATUS".
*/
public class RoomStatusDao extends AbstractDao<RoomStatus, Long> {

    public static final String TABLENAME = "ROOM_STATUS";

    /**
     * Properties of entity RoomStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 puts the first flag first in the row, ahead of the key.
         */
        public final static Property ViewStatus = new Property(0, boolean.class, "viewStatus", false, "VIEW_STATUS");
        public final static Property TextStatus = new Property(1, boolean.class, "TextStatus", false, "TEXT_STATUS");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Tag = new Property(3, String.class, "Tag", false, "TAG");
        /**
         * The key's ordinal 4 is what makes readKey look at offset + 4 instead of offset + 0.
         */
        public final static Property Id = new Property(4, Long.class, "id", true, "_id");
    }


    public RoomStatusDao(DaoConfig config) {
        super(config);
    }
    
    public RoomStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL matches the primitive boolean fields, which always have a value to bind.
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_STATUS\" (" +
                "\"VIEW_STATUS\" INTEGER NOT NULL ," + // 0: viewStatus
                "\"TEXT_STATUS\" INTEGER NOT NULL ," + // 1: TextStatus
                "\"TIME\" TEXT," + // 2: time
                "\"TAG\" TEXT," + // 3: Tag
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 4: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomStatus entity) {
        stmt.clearBindings();
        // The flags are written unconditionally: true becomes 1 and false becomes 0.
        stmt.bindLong(1, entity.getViewStatus() ? 1L: 0L);
        stmt.bindLong(2, entity.getTextStatus() ? 1L: 0L);
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String Tag = entity.getTag();
        if (Tag != null) {
            stmt.bindString(4, Tag);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 5 NULL so the AUTOINCREMENT key is assigned on insert.
            stmt.bindLong(5, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomStatus entity) {
        stmt.clearBindings();
        // Keeps the same 1/0 encoding and index order as the DatabaseStatement overload.
        stmt.bindLong(1, entity.getViewStatus() ? 1L: 0L);
        stmt.bindLong(2, entity.getTextStatus() ? 1L: 0L);
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String Tag = entity.getTag();
        if (Tag != null) {
            stmt.bindString(4, Tag);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(5, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the fifth column, so it is read at offset + 4.
        return cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
    }    

    @Override
    public RoomStatus readEntity(Cursor cursor, int offset) {
        RoomStatus entity = new RoomStatus(
            cursor.getShort(offset + 0) != 0, // viewStatus
            cursor.getShort(offset + 1) != 0, // TextStatus
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Tag
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RoomStatus entity, int offset) {
        // Refreshes an existing object using the same flag decoding and offsets as the constructor
        // form.
        entity.setViewStatus(cursor.getShort(offset + 0) != 0);
        entity.setTextStatus(cursor.getShort(offset + 1) != 0);
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RoomStatus entity, long rowId) {
        // The assigned row id becomes the entity's id, e.g. 3 after SQLite assigns row 3.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RoomStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoomStatus entity) {
        // Calls getId directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
