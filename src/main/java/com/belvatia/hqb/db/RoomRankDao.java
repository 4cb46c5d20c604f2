/*
 * Persists RoomRank objects in the ROOM_RANK table through greenDAO's AbstractDao. createTable and
 * dropTable handle the schema, and the bindValues overloads write the five fields as statement
 * parameters. readEntity builds or refreshes an object from a cursor row, and updateKeyAfterInsert
 * copies the assigned row id back. Rank and the deduction reason are stored as TEXT like the other
 * non-key fields, so any ordering or arithmetic on them must be done after reading.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.RoomRank;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ROOM_RANK".
*/
public class RoomRankDao extends AbstractDao<RoomRank, Long> {

    /**
     * Same table name as the quoted one in the create and drop SQL.
     */
    public static final String TABLENAME = "ROOM_RANK";

    /**
     * Properties of entity RoomRank.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary-key flag true marks _id; the base class uses this column for key lookups,
         * updates and deletes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Rank = new Property(3, String.class, "rank", false, "RANK");
        /**
         * Ordinal 4 is the final column, so the CREATE statement, bind index 5 and cursor offset +
         * 4 all refer to it.
         */
        public final static Property ScoreDeductedReason = new Property(4, String.class, "scoreDeductedReason", false, "SCORE_DEDUCTED_REASON");
    }


    public RoomRankDao(DaoConfig config) {
        super(config);
    }
    
    public RoomRankDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing false yields plain CREATE TABLE, which fails if ROOM_RANK already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROOM_RANK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAG\" TEXT," + // 1: tag
                "\"TIME\" TEXT," + // 2: time
                "\"RANK\" TEXT," + // 3: rank
                "\"SCORE_DEDUCTED_REASON\" TEXT);"); // 4: scoreDeductedReason
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROOM_RANK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RoomRank entity) {
        // Leaves every parameter NULL until set, so a null rank or reason becomes a NULL column
        // instead of a value bound for an earlier entity.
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
 
        String rank = entity.getRank();
        if (rank != null) {
            stmt.bindString(4, rank);
        }
 
        String scoreDeductedReason = entity.getScoreDeductedReason();
        if (scoreDeductedReason != null) {
            stmt.bindString(5, scoreDeductedReason);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RoomRank entity) {
        // Must mirror the DatabaseStatement version exactly; the base class picks whichever
        // statement type it is working with.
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
 
        String rank = entity.getRank();
        if (rank != null) {
            stmt.bindString(4, rank);
        }
 
        String scoreDeductedReason = entity.getScoreDeductedReason();
        if (scoreDeductedReason != null) {
            stmt.bindString(5, scoreDeductedReason);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RoomRank readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal; a non-zero offset skips columns that come
        // before this table's in a joined row.
        RoomRank entity = new RoomRank(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rank
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // scoreDeductedReason
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RoomRank entity, int offset) {
        // Updates an existing instance field by field instead of creating a new one, using the
        // same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRank(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScoreDeductedReason(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RoomRank entity, long rowId) {
        // For example, if SQLite gives the new row id 4, the entity's id becomes 4 and 4 is
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RoomRank entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RoomRank entity) {
        // Expects a non-null entity; true once an id was set, read or assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that RoomRank objects can be changed in place, as updateKeyAfterInsert and the
        // three-argument readEntity do.
        return true;
    }
    
}
