/*
 * Persists RoomsBean objects in the ROOMS_BEAN table through greenDAO's AbstractDao and gives each
 * attached entity the session it came from. The key _id is the second column, ordinal 1, so it is
 * bound at index 2 and read at offset + 1. The empty-room flag is a NOT NULL integer holding 1 or
 * 0. Floor and room ids are nullable INTEGER columns and names are TEXT, so any of them can
 * round-trip as null.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.RoomsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ROOMS_BEAN".
*/
public class RoomsBeanDao extends AbstractDao<RoomsBean, Long> {

    public static final String TABLENAME = "ROOMS_BEAN";

    /**
     * Properties of entity RoomsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 puts the room name first in the row, ahead of the key.
         */
        public final static Property SchoolRoomName = new Property(0, String.class, "schoolRoomName", false, "SCHOOL_ROOM_NAME");
        /**
         * Ordinal 1 makes the key the second column, which is why readKey reads offset + 1.
         */
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property SchoolRoomId = new Property(2, Long.class, "schoolRoomId", false, "SCHOOL_ROOM_ID");
        public final static Property FloorID = new Property(3, Long.class, "floorID", false, "FLOOR_ID");
        public final static Property IsEmptyRoom = new Property(4, boolean.class, "isEmptyRoom", false, "IS_EMPTY_ROOM");
        public final static Property FloorName = new Property(5, String.class, "floorName", false, "FLOOR_NAME");
    }

    /**
     * Assigned only in the two-argument constructor and handed to entities in attachEntity; it
     * remains null otherwise.
     */
    private DaoSession daoSession;


    public RoomsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public RoomsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true, IF NOT EXISTS is inserted so an existing table is left as it is.
        db.execSQL("CREATE TABLE " + constraint + "\"ROOMS_BEAN\" (" +
                "\"SCHOOL_ROOM_NAME\" TEXT," + // 0: schoolRoomName
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: id
                "\"SCHOOL_ROOM_ID\" INTEGER," + // 2: schoolRoomId
                "\"FLOOR_ID\" INTEGER," + // 3: floorID
                "\"IS_EMPTY_ROOM\" INTEGER NOT NULL ," + // 4: isEmptyRoom
                "\"FLOOR_NAME\" TEXT);"); // 5: floorName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOMS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomsBean entity) {
        stmt.clearBindings();
 
        String schoolRoomName = entity.getSchoolRoomName();
        if (schoolRoomName != null) {
            stmt.bindString(1, schoolRoomName);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // Key at index 2: when null it stays NULL after clearBindings, letting AUTOINCREMENT
            // pick the row id.
            stmt.bindLong(2, id);
        }
 
        Long schoolRoomId = entity.getSchoolRoomId();
        if (schoolRoomId != null) {
            stmt.bindLong(3, schoolRoomId);
        }
 
        Long floorID = entity.getFloorID();
        if (floorID != null) {
            stmt.bindLong(4, floorID);
        }
        // Always bound, since the column is NOT NULL: true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.getIsEmptyRoom() ? 1L: 0L);
 
        String floorName = entity.getFloorName();
        if (floorName != null) {
            stmt.bindString(6, floorName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomsBean entity) {
        // Binds the same six indexes as the DatabaseStatement overload; the two must change
        // together.
        stmt.clearBindings();
 
        String schoolRoomName = entity.getSchoolRoomName();
        if (schoolRoomName != null) {
            stmt.bindString(1, schoolRoomName);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long schoolRoomId = entity.getSchoolRoomId();
        if (schoolRoomId != null) {
            stmt.bindLong(3, schoolRoomId);
        }
 
        Long floorID = entity.getFloorID();
        if (floorID != null) {
            stmt.bindLong(4, floorID);
        }
        stmt.bindLong(5, entity.getIsEmptyRoom() ? 1L: 0L);
 
        String floorName = entity.getFloorName();
        if (floorName != null) {
            stmt.bindString(6, floorName);
        }
    }

    @Override
    protected final void attachEntity(RoomsBean entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, so the entity receives the stored
        // session, which is null if the one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the second column, where the key is stored.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public RoomsBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; the flag is read as 1 or 0 and needs no null check
        // because its column is NOT NULL.
        RoomsBean entity = new RoomsBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // schoolRoomName
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // schoolRoomId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // floorID
            cursor.getShort(offset + 4) != 0, // isEmptyRoom
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // floorName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RoomsBean entity, int offset) {
        entity.setSchoolRoomName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSchoolRoomId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFloorID(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // Any non-zero stored value becomes true.
        entity.setIsEmptyRoom(cursor.getShort(offset + 4) != 0);
        entity.setFloorName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RoomsBean entity, long rowId) {
        // For example, SQLite assigning row 20 sets the entity's id to 20 and returns 20 as its
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RoomsBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoomsBean entity) {
        // The entity must not be null; false means no id has been set, read or assigned by an
        // insert yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that RoomsBean objects can be changed in place, as updateKeyAfterInsert and the
        // three-argument readEntity do.
        return true;
    }
    
}
