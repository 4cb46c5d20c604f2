/*
 * Maps ToBeCommitAll objects to rows of the TO_BE_COMMIT_ALL table through greenDAO's AbstractDao.
 * The seventeen property ordinals fix one column order, shared by createTable, the two bindValues
 * overloads (binding index = ordinal + 1) and the two readEntity methods (cursor index = offset +
 * ordinal). Eight int fields live in INTEGER NOT NULL columns and are always written. The eight
 * text fields may be null and are then left unbound, which, after clearBindings, stores NULL. The
 * Long id is assigned by SQLite on insert and copied back onto the entity by updateKeyAfterInsert.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.ToBeCommitAll;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TO_BE_COMMIT_ALL".
*/
public class ToBeCommitAllDao extends AbstractDao<ToBeCommitAll, Long> {

    /**
     * Same name as the quoted table identifier written out in createTable and dropTable.
     */
    public static final String TABLENAME = "TO_BE_COMMIT_ALL";

    /**
     * Properties of entity ToBeCommitAll.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position in createTable, so Id (0) sits at cursor index
         * offset + 0 and statement index 1, and it is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int properties map to INTEGER NOT NULL columns. There are eight of them: this one,
         * LevelTemplateId and the six School...Id properties from ordinal 6 to 11.
         */
        public final static Property ApartmentMarkTemplateId = new Property(1, int.class, "apartmentMarkTemplateId", false, "APARTMENT_MARK_TEMPLATE_ID");
        /**
         * The column is SYCN_TIME, spelled the same way in the field name and in the accessors
         * used below.
         */
        public final static Property SycnTime = new Property(2, String.class, "sycnTime", false, "SYCN_TIME");
        public final static Property LevelTemplateId = new Property(3, int.class, "levelTemplateId", false, "LEVEL_TEMPLATE_ID");
        public final static Property Photoes = new Property(4, String.class, "photoes", false, "PHOTOES");
        public final static Property RecordTime = new Property(5, String.class, "recordTime", false, "RECORD_TIME");
        public final static Property SchoolCampusId = new Property(6, int.class, "schoolCampusId", false, "SCHOOL_CAMPUS_ID");
        public final static Property SchoolFlatId = new Property(7, int.class, "schoolFlatId", false, "SCHOOL_FLAT_ID");
        public final static Property SchoolFloorId = new Property(8, int.class, "schoolFloorId", false, "SCHOOL_FLOOR_ID");
        public final static Property SchoolLiveAreaId = new Property(9, int.class, "schoolLiveAreaId", false, "SCHOOL_LIVE_AREA_ID");
        public final static Property SchoolRoomId = new Property(10, int.class, "schoolRoomId", false, "SCHOOL_ROOM_ID");
        public final static Property SchoolSemesterId = new Property(11, int.class, "schoolSemesterId", false, "SCHOOL_SEMESTER_ID");
        public final static Property Score = new Property(12, String.class, "score", false, "SCORE");
        /**
         * ScoreTemplateId is a String stored as TEXT, unlike the int template ids above, so it may
         * be null and is bound with bindString.
         */
        public final static Property ScoreTemplateId = new Property(13, String.class, "scoreTemplateId", false, "SCORE_TEMPLATE_ID");
        public final static Property BedMarkList = new Property(14, String.class, "bedMarkList", false, "BED_MARK_LIST");
        public final static Property RoomMarkList = new Property(15, String.class, "roomMarkList", false, "ROOM_MARK_LIST");
        /**
         * The last property: ScoreDeductedReason at ordinal 16 binds at index 17, the highest
         * index any statement here uses.
         */
        public final static Property ScoreDeductedReason = new Property(16, String.class, "scoreDeductedReason", false, "SCORE_DEDUCTED_REASON");
    }


    public ToBeCommitAllDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession on to AbstractDao; the one-argument form omits it.
     */
    public ToBeCommitAllDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "TO_BE_COMMIT_ALL"
        // (...), so an existing table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the ordinal order. Inserting a column anywhere but the end
        // would shift every later binding index and cursor index in the methods below.
        db.execSQL("CREATE TABLE " + constraint + "\"TO_BE_COMMIT_ALL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APARTMENT_MARK_TEMPLATE_ID\" INTEGER NOT NULL ," + // 1: apartmentMarkTemplateId
                "\"SYCN_TIME\" TEXT," + // 2: sycnTime
                "\"LEVEL_TEMPLATE_ID\" INTEGER NOT NULL ," + // 3: levelTemplateId
                "\"PHOTOES\" TEXT," + // 4: photoes
                "\"RECORD_TIME\" TEXT," + // 5: recordTime
                "\"SCHOOL_CAMPUS_ID\" INTEGER NOT NULL ," + // 6: schoolCampusId
                "\"SCHOOL_FLAT_ID\" INTEGER NOT NULL ," + // 7: schoolFlatId
                "\"SCHOOL_FLOOR_ID\" INTEGER NOT NULL ," + // 8: schoolFloorId
                "\"SCHOOL_LIVE_AREA_ID\" INTEGER NOT NULL ," + // 9: schoolLiveAreaId
                "\"SCHOOL_ROOM_ID\" INTEGER NOT NULL ," + // 10: schoolRoomId
                "\"SCHOOL_SEMESTER_ID\" INTEGER NOT NULL ," + // 11: schoolSemesterId
                "\"SCORE\" TEXT," + // 12: score
                "\"SCORE_TEMPLATE_ID\" TEXT," + // 13: scoreTemplateId
                "\"BED_MARK_LIST\" TEXT," + // 14: bedMarkList
                "\"ROOM_MARK_LIST\" TEXT," + // 15: roomMarkList
                "\"SCORE_DEDUCTED_REASON\" TEXT);"); // 16: scoreDeductedReason
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is absent; with true it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TO_BE_COMMIT_ALL\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement prepared for this table, putting each field at ordinal + 1. For example,
     * schoolRoomId, ordinal 10, goes to index 11.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ToBeCommitAll entity) {
        // Null text fields below are skipped, not bound. Clearing first keeps a value left at that
        // index by an earlier use of the statement from being written in place of NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, becomes NULL, and SQLite then assigns a fresh row id; a set id
        // is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive int fields are bound unconditionally, so the NOT NULL columns always receive a
        // value; 0 stays 0.
        stmt.bindLong(2, entity.getApartmentMarkTemplateId());
 
        String sycnTime = entity.getSycnTime();
        if (sycnTime != null) {
            stmt.bindString(3, sycnTime);
        }
        stmt.bindLong(4, entity.getLevelTemplateId());
 
        // photoes, like every String field here, is bound only when non-null.
        String photoes = entity.getPhotoes();
        if (photoes != null) {
            stmt.bindString(5, photoes);
        }
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(6, recordTime);
        }
        // Six consecutive NOT NULL int ids fill indexes 7 through 12, which are ordinals 6 through
        // 11.
        stmt.bindLong(7, entity.getSchoolCampusId());
        stmt.bindLong(8, entity.getSchoolFlatId());
        stmt.bindLong(9, entity.getSchoolFloorId());
        stmt.bindLong(10, entity.getSchoolLiveAreaId());
        stmt.bindLong(11, entity.getSchoolRoomId());
        stmt.bindLong(12, entity.getSchoolSemesterId());
 
        // The remaining five text fields take indexes 13 to 17, each skipped when null.
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(13, score);
        }
 
        String scoreTemplateId = entity.getScoreTemplateId();
        if (scoreTemplateId != null) {
            stmt.bindString(14, scoreTemplateId);
        }
 
        String bedMarkList = entity.getBedMarkList();
        if (bedMarkList != null) {
            stmt.bindString(15, bedMarkList);
        }
 
        String roomMarkList = entity.getRoomMarkList();
        if (roomMarkList != null) {
            stmt.bindString(16, roomMarkList);
        }
 
        String scoreDeductedReason = entity.getScoreDeductedReason();
        if (scoreDeductedReason != null) {
            stmt.bindString(17, scoreDeductedReason);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the platform SQLiteStatement. Both
     * must be edited together, or the two write paths would disagree on which column gets which
     * value.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ToBeCommitAll entity) {
        // Same reason as in the other overload: it drops values from any earlier binding before
        // null fields are skipped.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getApartmentMarkTemplateId());
 
        String sycnTime = entity.getSycnTime();
        if (sycnTime != null) {
            stmt.bindString(3, sycnTime);
        }
        stmt.bindLong(4, entity.getLevelTemplateId());
 
        String photoes = entity.getPhotoes();
        if (photoes != null) {
            stmt.bindString(5, photoes);
        }
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(6, recordTime);
        }
        stmt.bindLong(7, entity.getSchoolCampusId());
        stmt.bindLong(8, entity.getSchoolFlatId());
        stmt.bindLong(9, entity.getSchoolFloorId());
        stmt.bindLong(10, entity.getSchoolLiveAreaId());
        stmt.bindLong(11, entity.getSchoolRoomId());
        stmt.bindLong(12, entity.getSchoolSemesterId());
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(13, score);
        }
 
        String scoreTemplateId = entity.getScoreTemplateId();
        if (scoreTemplateId != null) {
            stmt.bindString(14, scoreTemplateId);
        }
 
        String bedMarkList = entity.getBedMarkList();
        if (bedMarkList != null) {
            stmt.bindString(15, bedMarkList);
        }
 
        String roomMarkList = entity.getRoomMarkList();
        if (roomMarkList != null) {
            stmt.bindString(16, roomMarkList);
        }
 
        String scoreDeductedReason = entity.getScoreDeductedReason();
        if (scoreDeductedReason != null) {
            stmt.bindString(17, scoreDeductedReason);
        }
    }

    /**
     * Reads only the key column. offset is where this table's columns begin in the cursor row, so
     * with offset 5 the id comes from column 5.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new ToBeCommitAll from one cursor row. Each column index is offset plus the
     * property ordinal, and the constructor arguments here follow the ordinal order.
     */
    @Override
    public ToBeCommitAll readEntity(Cursor cursor, int offset) {
        // The eight int columns are NOT NULL and are read directly with getInt. Every text column
        // and the id are checked with isNull first, so NULL becomes a Java null.
        ToBeCommitAll entity = new ToBeCommitAll(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // apartmentMarkTemplateId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sycnTime
            cursor.getInt(offset + 3), // levelTemplateId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photoes
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recordTime
            cursor.getInt(offset + 6), // schoolCampusId
            cursor.getInt(offset + 7), // schoolFlatId
            cursor.getInt(offset + 8), // schoolFloorId
            cursor.getInt(offset + 9), // schoolLiveAreaId
            cursor.getInt(offset + 10), // schoolRoomId
            cursor.getInt(offset + 11), // schoolSemesterId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // score
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // scoreTemplateId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // bedMarkList
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // roomMarkList
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // scoreDeductedReason
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity instead of creating one, with the same offset
     * arithmetic. For example, with offset 0, bedMarkList comes from column 14 and
     * scoreDeductedReason from column 16.
     */
    @Override
    public void readEntity(Cursor cursor, ToBeCommitAll entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApartmentMarkTemplateId(cursor.getInt(offset + 1));
        entity.setSycnTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevelTemplateId(cursor.getInt(offset + 3));
        entity.setPhotoes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSchoolCampusId(cursor.getInt(offset + 6));
        entity.setSchoolFlatId(cursor.getInt(offset + 7));
        entity.setSchoolFloorId(cursor.getInt(offset + 8));
        entity.setSchoolLiveAreaId(cursor.getInt(offset + 9));
        entity.setSchoolRoomId(cursor.getInt(offset + 10));
        entity.setSchoolSemesterId(cursor.getInt(offset + 11));
        entity.setScore(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setScoreTemplateId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBedMarkList(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRoomMarkList(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setScoreDeductedReason(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /**
     * Receives the row id SQLite produced for the insert, stores it on the entity and returns it
     * as the key. getKey then returns it, so a later update or delete of the same object can find
     * its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ToBeCommitAll entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted, whose id is still null.
     */
    @Override
    public Long getKey(ToBeCommitAll entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity with no null check, unlike getKey, so callers must pass a non-null
     * entity. It returns true once an id is set.
     */
    @Override
    public boolean hasKey(ToBeCommitAll entity) {
        return entity.getId() != null;
    }

    /**
     * Marks ToBeCommitAll objects as mutable. This is consistent with updateKeyAfterInsert and the
     * second readEntity, which both set fields on an existing instance.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
