/*
 * Maps BedsBean objects to BEDS_BEAN, where the autoincrement _id key is the fourth column
 * (ordinal 3), after STU_ID, SCHOOL_BED_NAME and ROOM_ID. ROOM_ID links each bed to RoomsBean's
 * to-many "beds" relation. This DAO keeps the DaoSession it was built with and hands it to every
 * entity it attaches. _queryRoomsBean_Beds builds one parameterised query on first use and gives
 * each thread its own copy of it to list the beds of one room.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.BedsBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "BEDS_BEAN".
*/
public class BedsBeanDao extends AbstractDao<BedsBean, Long> {

    public static final String TABLENAME = "BEDS_BEAN";

    /**
     * Properties of entity BedsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property StuID = new Property(0, Long.class, "stuID", false, "STU_ID");
        public final static Property SchoolBedName = new Property(1, String.class, "schoolBedName", false, "SCHOOL_BED_NAME");
        /**
         * RoomID is the column that _queryRoomsBean_Beds filters on.
         */
        public final static Property RoomID = new Property(2, Long.class, "roomID", false, "ROOM_ID");
        /**
         * Ordinal 3 means the key is bound at index 4 and read from offset + 3.
         */
        public final static Property Id = new Property(3, Long.class, "id", true, "_id");
        public final static Property SchoolBedId = new Property(4, Long.class, "schoolBedId", false, "SCHOOL_BED_ID");
        public final static Property ScoreDeductedReason = new Property(5, String.class, "scoreDeductedReason", false, "SCORE_DEDUCTED_REASON");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument one it stays null, and
     * attached entities receive null.
     */
    private DaoSession daoSession;

    /**
     * Built at most once, then shared by all threads; only its per-thread copies get parameters
     * set.
     */
    private Query<BedsBean> roomsBean_BedsQuery;


    public BedsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BedsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns stay in ordinal order, so _id comes fourth even though it is the key.
        db.execSQL("CREATE TABLE " + constraint + "\"BEDS_BEAN\" (" +
                "\"STU_ID\" INTEGER," + // 0: stuID
                "\"SCHOOL_BED_NAME\" TEXT," + // 1: schoolBedName
                "\"ROOM_ID\" INTEGER," + // 2: roomID
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 3: id
                "\"SCHOOL_BED_ID\" INTEGER," + // 4: schoolBedId
                "\"SCORE_DEDUCTED_REASON\" TEXT);"); // 5: scoreDeductedReason
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEDS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BedsBean entity) {
        // Clearing first keeps a null field from reusing the value bound for the previous entity.
        stmt.clearBindings();
 
        Long stuID = entity.getStuID();
        if (stuID != null) {
            stmt.bindLong(1, stuID);
        }
 
        String schoolBedName = entity.getSchoolBedName();
        if (schoolBedName != null) {
            stmt.bindString(2, schoolBedName);
        }
 
        Long roomID = entity.getRoomID();
        if (roomID != null) {
            stmt.bindLong(3, roomID);
        }
 
        // The key is parameter 4; left unbound when null, so SQLite assigns it on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(4, id);
        }
 
        Long schoolBedId = entity.getSchoolBedId();
        if (schoolBedId != null) {
            stmt.bindLong(5, schoolBedId);
        }
 
        String scoreDeductedReason = entity.getScoreDeductedReason();
        if (scoreDeductedReason != null) {
            stmt.bindString(6, scoreDeductedReason);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BedsBean entity) {
        // Must bind parameters 1 to 6 exactly as the DatabaseStatement overload above does.
        stmt.clearBindings();
 
        Long stuID = entity.getStuID();
        if (stuID != null) {
            stmt.bindLong(1, stuID);
        }
 
        String schoolBedName = entity.getSchoolBedName();
        if (schoolBedName != null) {
            stmt.bindString(2, schoolBedName);
        }
 
        Long roomID = entity.getRoomID();
        if (roomID != null) {
            stmt.bindLong(3, roomID);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(4, id);
        }
 
        Long schoolBedId = entity.getSchoolBedId();
        if (schoolBedId != null) {
            stmt.bindLong(5, schoolBedId);
        }
 
        String scoreDeductedReason = entity.getScoreDeductedReason();
        if (scoreDeductedReason != null) {
            stmt.bindString(6, scoreDeductedReason);
        }
    }

    @Override
    protected final void attachEntity(BedsBean entity) {
        super.attachEntity(entity);
        // Passing the session to each entity AbstractDao attaches is what lets the bean reach
        // other DAOs for its relations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 3, so offset 0 reads column 3.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }    

    @Override
    public BedsBean readEntity(Cursor cursor, int offset) {
        // The id is the fourth argument, matching its ordinal, not the first.
        BedsBean entity = new BedsBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // stuID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // schoolBedName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // roomID
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // schoolBedId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // scoreDeductedReason
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BedsBean entity, int offset) {
        entity.setStuID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSchoolBedName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSchoolBedId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setScoreDeductedReason(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BedsBean entity, long rowId) {
        // The new rowid goes into id, making hasKey true so later saves update this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BedsBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BedsBean entity) {
        // A non-null id makes save update the row; a null id makes it insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "beds" to-many relationship of RoomsBean. */
    public List<BedsBean> _queryRoomsBean_Beds(Long roomID) {
        // The lock ensures only one thread builds and stores the shared query; using it happens
        // outside the block.
        synchronized (this) {
            if (roomsBean_BedsQuery == null) {
                QueryBuilder<BedsBean> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real room id is set on each call below.
                queryBuilder.where(Properties.RoomID.eq(null));
                roomsBean_BedsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy tied to the calling thread, so setting its parameter
        // cannot change the value another thread is querying with.
        Query<BedsBean> query = roomsBean_BedsQuery.forCurrentThread();
        query.setParameter(0, roomID);
        // Returns every bed whose ROOM_ID equals roomID, or an empty list if the room has none.
        return query.list();
    }

}
