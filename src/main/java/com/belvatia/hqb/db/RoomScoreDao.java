/*
 * Persists RoomScore objects in the ROOM_SCORE table through greenDAO's AbstractDao and answers
 * one lookup: all score rows whose ROOM_TAG equals a given string. The table, binding and reading
 * methods follow the column order _id, ROOM_TAG, TIME, SCORE. The lookup builds its query once,
 * caches it in a field shared by all callers, then takes a per-thread copy, sets the tag parameter
 * and lists the matches in _id order.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.RoomScore;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "ROOM_SCORE".
*/
public class RoomScoreDao extends AbstractDao<RoomScore, Long> {

    public static final String TABLENAME = "ROOM_SCORE";

    /**
     * Properties of entity RoomScore.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The Java field is named ID, so its getter and setter are getID and setID, while the
         * column is still _id.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property RoomTag = new Property(1, String.class, "roomTag", false, "ROOM_TAG");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Score = new Property(3, String.class, "score", false, "SCORE");
    }

    /**
     * Built on the first lookup and reused afterwards; access to it is guarded by synchronizing on
     * this DAO.
     */
    private Query<RoomScore> roomMark_ScoreQuery;


    public RoomScoreDao(DaoConfig config) {
        super(config);
    }
    
    public RoomScoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Score is stored as TEXT, so a value read back is a String.
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_SCORE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"ROOM_TAG\" TEXT," + // 1: roomTag
                "\"TIME\" TEXT," + // 2: time
                "\"SCORE\" TEXT);"); // 3: score
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_SCORE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomScore entity) {
        // Fields left unbound after clearing are stored as NULL.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            // A null ID stays NULL, and AUTOINCREMENT then assigns a new row id during insert.
            stmt.bindLong(1, ID);
        }
 
        String roomTag = entity.getRoomTag();
        if (roomTag != null) {
            stmt.bindString(2, roomTag);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(4, score);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomScore entity) {
        // Same four bindings as the DatabaseStatement overload, for Android's SQLiteStatement
        // type.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String roomTag = entity.getRoomTag();
        if (roomTag != null) {
            stmt.bindString(2, roomTag);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(4, score);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RoomScore readEntity(Cursor cursor, int offset) {
        RoomScore entity = new RoomScore(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomTag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // score
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RoomScore entity, int offset) {
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScore(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RoomScore entity, long rowId) {
        // Stores SQLite's new row id through setID, matching the ID field name.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RoomScore entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoomScore entity) {
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "score" to-many relationship of RoomMark. */
    public List<RoomScore> _queryRoomMark_Score(String roomTag) {
        // Locking ensures that concurrent first calls build the shared query only once and never
        // see a half-set field.
        synchronized (this) {
            if (roomMark_ScoreQuery == null) {
                QueryBuilder<RoomScore> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0; setParameter below supplies the
                // real tag on every call.
                queryBuilder.where(Properties.RoomTag.eq(null));
                // Orders results by _id, so rows with ids 9, 2 and 5 are returned as 2, 5, 9.
                queryBuilder.orderRaw("T.\"_id\" ASC");
                roomMark_ScoreQuery = queryBuilder.build();
            }
        }
        // A greenDAO Query instance belongs to one thread, so each calling thread gets its own
        // copy before a parameter is set.
        Query<RoomScore> query = roomMark_ScoreQuery.forCurrentThread();
        // The condition is an equality test, so a null roomTag matches no rows, because NULL never
        // equals anything in SQL.
        query.setParameter(0, roomTag);
        return query.list();
    }

}
