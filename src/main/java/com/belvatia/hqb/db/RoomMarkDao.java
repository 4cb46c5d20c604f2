/*
 * Stores RoomMark objects in the ROOM_MARK SQLite table by filling in the hooks that greenDAO's
 * AbstractDao calls for inserts, updates, queries and key lookups. createTable and dropTable
 * manage the schema. The two bindValues overloads copy fields into statement parameters at index
 * ordinal + 1, and the readEntity and readKey methods read the same columns back at cursor offset
 * + ordinal. The SQL column order, the Property ordinals, the bind indexes and the cursor offsets
 * therefore have to change together. When a session is supplied, attachEntity passes it to each
 * entity the base class attaches.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.RoomMark;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ROOM_MARK".
*/
public class RoomMarkDao extends AbstractDao<RoomMark, Long> {

    public static final String TABLENAME = "ROOM_MARK";

    /**
     * Properties of entity RoomMark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; ordinal
         * 0 makes _id the first column, bound at index 1 and read at cursor offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RoomID = new Property(1, Long.class, "roomID", false, "ROOM_ID");
        public final static Property Tag = new Property(2, String.class, "tag", false, "TAG");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property AllScore = new Property(4, String.class, "allScore", false, "ALL_SCORE");
        public final static Property ScoreDeductedReason = new Property(5, String.class, "scoreDeductedReason", false, "SCORE_DEDUCTED_REASON");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then hands null to every entity.
     */
    private DaoSession daoSession;


    public RoomMarkDao(DaoConfig config) {
        super(config);
    }
    
    public RoomMarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "ROOM_MARK" (...), so
        // running it against an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_MARK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ROOM_ID\" INTEGER," + // 1: roomID
                "\"TAG\" TEXT," + // 2: tag
                "\"TIME\" TEXT," + // 3: time
                "\"ALL_SCORE\" TEXT," + // 4: allScore
                "\"SCORE_DEDUCTED_REASON\" TEXT);"); // 5: scoreDeductedReason
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_MARK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomMark entity) {
        // Clearing resets every parameter to NULL, so a field skipped below because it is null is
        // stored as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert the AUTOINCREMENT column chooses the
        // next row id, which updateKeyAfterInsert then writes back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long roomID = entity.getRoomID();
        if (roomID != null) {
            stmt.bindLong(2, roomID);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String allScore = entity.getAllScore();
        if (allScore != null) {
            stmt.bindString(5, allScore);
        }
 
        String scoreDeductedReason = entity.getScoreDeductedReason();
        if (scoreDeductedReason != null) {
            stmt.bindString(6, scoreDeductedReason);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomMark entity) {
        // Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement; both
        // must be edited together when a column is added or moved.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long roomID = entity.getRoomID();
        if (roomID != null) {
            stmt.bindLong(2, roomID);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String allScore = entity.getAllScore();
        if (allScore != null) {
            stmt.bindString(5, allScore);
        }
 
        String scoreDeductedReason = entity.getScoreDeductedReason();
        if (scoreDeductedReason != null) {
            stmt.bindString(6, scoreDeductedReason);
        }
    }

    @Override
    protected final void attachEntity(RoomMark entity) {
        super.attachEntity(entity);
        // The base class registers the entity first, then the stored session is set on it, so the
        // entity keeps a reference to the session it was loaded or saved through.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RoomMark readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong or getString on a NULL column
        // would not give null, and the entity's fields are meant to stay null there.
        RoomMark entity = new RoomMark(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // roomID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // allScore
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // scoreDeductedReason
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RoomMark entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAllScore(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setScoreDeductedReason(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RoomMark entity, long rowId) {
        // rowId is the value SQLite assigned to _id; for example, the first insert into an empty
        // table sets the entity's id to 1 and returns 1 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RoomMark entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoomMark entity) {
        // Unlike getKey this calls getId directly, so the entity must not be null; false means no
        // id has been assigned or read yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
