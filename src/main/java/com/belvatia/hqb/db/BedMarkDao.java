/*
 * Maps BedMark objects to the BED_MARK table: an autoincrement _id key, a nullable integer
 * STUDENT_ID and two nullable text columns. As in the other DAOs, ordinal n is column n in
 * createTable, bind index n + 1 and cursor position offset + n. The key sits at ordinal 0, so it
 * is bound first and read from offset + 0.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.BedMark;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BED_MARK".
*/
public class BedMarkDao extends AbstractDao<BedMark, Long> {

    public static final String TABLENAME = "BED_MARK";

    /**
     * Properties of entity BedMark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * StudentID is declared as Long, so it is stored in an INTEGER column and written with
         * bindLong, not as text.
         */
        public final static Property StudentID = new Property(1, Long.class, "studentID", false, "STUDENT_ID");
        public final static Property Tag = new Property(2, String.class, "tag", false, "TAG");
        public final static Property ScoreDeductedReason = new Property(3, String.class, "scoreDeductedReason", false, "SCORE_DEDUCTED_REASON");
    }


    public BedMarkDao(DaoConfig config) {
        super(config);
    }
    
    public BedMarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Reads are positional, so the column order here must match the ordinals above. With
        // ifNotExists true, an existing table is left as it is.
        db.execSQL("CREATE TABLE " + constraint + "\"BED_MARK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STUDENT_ID\" INTEGER," + // 1: studentID
                "\"TAG\" TEXT," + // 2: tag
                "\"SCORE_DEDUCTED_REASON\" TEXT);"); // 3: scoreDeductedReason
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BED_MARK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BedMark entity) {
        // Clearing first keeps a null tag or reason from inheriting the value bound for the entity
        // written before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null studentID stays unbound and is stored as NULL; the read methods turn it back into
        // null, not 0.
        Long studentID = entity.getStudentID();
        if (studentID != null) {
            stmt.bindLong(2, studentID);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
 
        String scoreDeductedReason = entity.getScoreDeductedReason();
        if (scoreDeductedReason != null) {
            stmt.bindString(4, scoreDeductedReason);
        }
    }

    /**
     * Must bind parameters 1 to 4 exactly as the DatabaseStatement overload does.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BedMark entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long studentID = entity.getStudentID();
        if (studentID != null) {
            stmt.bindLong(2, studentID);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
 
        String scoreDeductedReason = entity.getScoreDeductedReason();
        if (scoreDeductedReason != null) {
            stmt.bindString(4, scoreDeductedReason);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0; NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BedMark readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 3 fill id, studentID, tag and scoreDeductedReason in that
        // order.
        BedMark entity = new BedMark(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // studentID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // scoreDeductedReason
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BedMark entity, int offset) {
        // Overwrites all four fields of an object already in memory, so a NULL column clears the
        // matching field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScoreDeductedReason(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BedMark entity, long rowId) {
        // Storing the rowid SQLite assigned makes hasKey true, so later saves of this object
        // update that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BedMark entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BedMark entity) {
        // A non-null id makes save update the row; a null id makes it insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
