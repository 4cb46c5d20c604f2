/*
 * Maps BedScore objects to BED_SCORE, whose key is not the first column. STUDENT_TAG has ordinal
 * 0, and the autoincrement _id, named ID in the entity, has ordinal 1. Every positional step
 * follows from that: the key is bound at index 2 and read from offset + 1. The score, TotleScore
 * and time fields are plain nullable text.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.BedScore;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BED_SCORE".
*/
public class BedScoreDao extends AbstractDao<BedScore, Long> {

    public static final String TABLENAME = "BED_SCORE";

    /**
     * Properties of entity BedScore.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property StudentTag = new Property(0, String.class, "studentTag", false, "STUDENT_TAG");
        /**
         * This key has ordinal 1, so moving it or adding a property before it means changing
         * readKey, the bind indexes and the CREATE TABLE order together.
         */
        public final static Property ID = new Property(1, Long.class, "ID", true, "_id");
        public final static Property Score = new Property(2, String.class, "score", false, "SCORE");
        public final static Property TotleScore = new Property(3, String.class, "TotleScore", false, "TOTLE_SCORE");
        /**
         * Time is stored as TEXT; the DAO writes and reads the string unchanged and never parses
         * it.
         */
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
    }


    public BedScoreDao(DaoConfig config) {
        super(config);
    }
    
    public BedScoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is second here to match its ordinal. SQLite still treats an INTEGER PRIMARY KEY as
        // the rowid wherever it stands, so an insert with ID null gets a new key.
        db.execSQL("CREATE TABLE " + constraint + "\"BED_SCORE\" (" +
                "\"STUDENT_TAG\" TEXT," + // 0: studentTag
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: ID
                "\"SCORE\" TEXT," + // 2: score
                "\"TOTLE_SCORE\" TEXT," + // 3: TotleScore
                "\"TIME\" TEXT);"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BED_SCORE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BedScore entity) {
        // Clearing first keeps a null field from reusing the value bound for the previous entity.
        stmt.clearBindings();
 
        String studentTag = entity.getStudentTag();
        if (studentTag != null) {
            stmt.bindString(1, studentTag);
        }
 
        // The key is parameter 2; it is left unbound when null, so SQLite assigns it on insert.
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(2, ID);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(3, score);
        }
 
        String TotleScore = entity.getTotleScore();
        if (TotleScore != null) {
            stmt.bindString(4, TotleScore);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    /**
     * Must bind parameters 1 to 5 exactly as the DatabaseStatement overload above does.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BedScore entity) {
        stmt.clearBindings();
 
        String studentTag = entity.getStudentTag();
        if (studentTag != null) {
            stmt.bindString(1, studentTag);
        }
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(2, ID);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(3, score);
        }
 
        String TotleScore = entity.getTotleScore();
        if (TotleScore != null) {
            stmt.bindString(4, TotleScore);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads offset + 1, not offset + 0, because the key is the second column: offset 0 reads
        // column 1, and offset 5 would read column 6.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public BedScore readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order, studentTag first and ID second; swapping them would feed
        // a text column into the Long parameter.
        BedScore entity = new BedScore(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // studentTag
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // score
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TotleScore
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BedScore entity, int offset) {
        entity.setStudentTag(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Refreshes an object in place, ID included, from the same positions the constructor call
        // uses.
        entity.setID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setScore(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotleScore(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BedScore entity, long rowId) {
        // The new rowid goes into ID, making hasKey true so later saves update this row.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BedScore entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BedScore entity) {
        // A non-null ID makes save update the row; a null ID makes it insert.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
