/*
 * Persists RoomPhoto objects in the ROOM_PHOTO table for greenDAO's AbstractDao, which calls these
 * methods to build the table, bind fields for inserts and updates, and turn cursor rows back into
 * objects. Four columns are used, with _id first. Each column's Property ordinal is also its
 * cursor offset and, plus one, its bind index. No session is kept here, so entities are not given
 * one on attach.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.RoomPhoto;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ROOM_PHOTO".
*/
public class RoomPhotoDao extends AbstractDao<RoomPhoto, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable; changing one without the others
     * would send queries and schema changes to different tables.
     */
    public static final String TABLENAME = "ROOM_PHOTO";

    /**
     * Properties of entity RoomPhoto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        /**
         * Ordinal 3 is the last column, bound at index 4 and read at offset + 3; the photo is held
         * as TEXT, not as a blob.
         */
        public final static Property Photo = new Property(3, String.class, "photo", false, "PHOTO");
    }


    public RoomPhotoDao(DaoConfig config) {
        super(config);
    }
    
    public RoomPhotoDao(DaoConfig config, DaoSession daoSession) {
        // The session is passed only to the base class; unlike the DAOs that override
        // attachEntity, no copy is kept here.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_PHOTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAG\" TEXT," + // 1: tag
                "\"TIME\" TEXT," + // 2: time
                "\"PHOTO\" TEXT);"); // 3: photo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_PHOTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomPhoto entity) {
        // After clearing, any null field is left unbound and so is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomPhoto entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(2, tag);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first column, so the key sits at offset + 0 of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RoomPhoto readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; a NULL column becomes a null field.
        RoomPhoto entity = new RoomPhoto(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // photo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RoomPhoto entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RoomPhoto entity, long rowId) {
        // Writes the new row id into the entity so later updates and deletes can find the same
        // row, e.g. id 12 after SQLite assigns row 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RoomPhoto entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoomPhoto entity) {
        // Needs a non-null entity; only getKey tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
