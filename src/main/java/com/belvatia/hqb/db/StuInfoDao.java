/*
 * Maps StuInfo objects to rows of the STU_INFO SQLite table through greenDAO's AbstractDao, which
 * calls these methods when it writes or reads entities. Each of the eleven properties has a fixed
 * ordinal. That ordinal is the column's position in createTable and its cursor index relative to
 * the read offset, and ordinal plus one is its statement binding index. Both bindValues overloads
 * and both readEntity methods depend on that shared order. The Long id is the key: an insert
 * leaves it unbound when it is null, so SQLite assigns it, and updateKeyAfterInsert copies the new
 * row id back onto the entity.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.StuInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STU_INFO".
*/
public class StuInfoDao extends AbstractDao<StuInfo, Long> {

    /**
     * Same name as the quoted table identifier written out in createTable and dropTable.
     */
    public static final String TABLENAME = "STU_INFO";

    /**
     * Properties of entity StuInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal must equal the column's position in createTable, so Id (0) is read from
         * cursor index offset + 0 and bound at statement index 1. Only Id is flagged as primary
         * key, and it maps to "_id" rather than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HeadImgUrl = new Property(1, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        /**
         * int-typed properties, this one and SchoolGradeId, match INTEGER NOT NULL columns, while
         * the Long and String properties match nullable columns.
         */
        public final static Property SchoolCollegeId = new Property(2, int.class, "schoolCollegeId", false, "SCHOOL_COLLEGE_ID");
        public final static Property SchoolGradeName = new Property(3, String.class, "schoolGradeName", false, "SCHOOL_GRADE_NAME");
        /**
         * Declared as Long rather than int, so its column can hold NULL. As a worked case, ordinal
         * 4 is read from offset + 4 and bound at index 5.
         */
        public final static Property UserId = new Property(4, Long.class, "userId", false, "USER_ID");
        public final static Property UserCardId = new Property(5, String.class, "userCardId", false, "USER_CARD_ID");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property UserPhone = new Property(7, String.class, "userPhone", false, "USER_PHONE");
        public final static Property SchoolCollegeName = new Property(8, String.class, "schoolCollegeName", false, "SCHOOL_COLLEGE_NAME");
        public final static Property SchoolGradeId = new Property(9, int.class, "schoolGradeId", false, "SCHOOL_GRADE_ID");
        public final static Property UserNumber = new Property(10, String.class, "userNumber", false, "USER_NUMBER");
    }


    public StuInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the DaoSession on to AbstractDao; the one-argument form omits it.
     */
    public StuInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "STU_INFO" (...),
        // so running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so a NULL id on insert makes SQLite allocate
        // a new row id. The column order here must stay in step with the Properties ordinals and
        // the binding indexes below.
        db.execSQL("CREATE TABLE " + constraint + "\"STU_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HEAD_IMG_URL\" TEXT," + // 1: headImgUrl
                "\"SCHOOL_COLLEGE_ID\" INTEGER NOT NULL ," + // 2: schoolCollegeId
                "\"SCHOOL_GRADE_NAME\" TEXT," + // 3: schoolGradeName
                "\"USER_ID\" INTEGER," + // 4: userId
                "\"USER_CARD_ID\" TEXT," + // 5: userCardId
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"USER_PHONE\" TEXT," + // 7: userPhone
                "\"SCHOOL_COLLEGE_NAME\" TEXT," + // 8: schoolCollegeName
                "\"SCHOOL_GRADE_ID\" INTEGER NOT NULL ," + // 9: schoolGradeId
                "\"USER_NUMBER\" TEXT);"); // 10: userNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail; with true it is
        // a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STU_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement prepared for this table from the entity. Each field goes to index ordinal
     * + 1, because SQL parameters are numbered from 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StuInfo entity) {
        // Clearing first matters because null fields below are skipped rather than bound. Without
        // it, a value left bound at that index by an earlier use of the same statement would be
        // written instead of NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so it goes in as NULL and SQLite assigns the row id; a
        // non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(2, headImgUrl);
        }
        // schoolCollegeId is a primitive int, so it is always bound. A value of 0 is stored as 0,
        // never as NULL.
        stmt.bindLong(3, entity.getSchoolCollegeId());
 
        String schoolGradeName = entity.getSchoolGradeName();
        if (schoolGradeName != null) {
            stmt.bindString(4, schoolGradeName);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }
 
        String userCardId = entity.getUserCardId();
        if (userCardId != null) {
            stmt.bindString(6, userCardId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(8, userPhone);
        }
 
        String schoolCollegeName = entity.getSchoolCollegeName();
        if (schoolCollegeName != null) {
            stmt.bindString(9, schoolCollegeName);
        }
        // schoolGradeId (ordinal 9) binds at index 10, matching its NOT NULL column.
        stmt.bindLong(10, entity.getSchoolGradeId());
 
        String userNumber = entity.getUserNumber();
        if (userNumber != null) {
            stmt.bindString(11, userNumber);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for the platform SQLiteStatement type.
     * The two must be changed together, or the two write paths would put values in different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StuInfo entity) {
        // Same reason as in the other overload: it drops values from any earlier binding before
        // null fields are skipped.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(2, headImgUrl);
        }
        stmt.bindLong(3, entity.getSchoolCollegeId());
 
        String schoolGradeName = entity.getSchoolGradeName();
        if (schoolGradeName != null) {
            stmt.bindString(4, schoolGradeName);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }
 
        String userCardId = entity.getUserCardId();
        if (userCardId != null) {
            stmt.bindString(6, userCardId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(8, userPhone);
        }
 
        String schoolCollegeName = entity.getSchoolCollegeName();
        if (schoolCollegeName != null) {
            stmt.bindString(9, schoolCollegeName);
        }
        stmt.bindLong(10, entity.getSchoolGradeId());
 
        String userNumber = entity.getUserNumber();
        if (userNumber != null) {
            stmt.bindString(11, userNumber);
        }
    }

    /**
     * Reads only the key column. offset is where this table's columns start in the cursor row, so
     * with offset 3 the id comes from column 3.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new StuInfo from one cursor row. Every column index is offset plus the property
     * ordinal, and the constructor arguments here follow the ordinal order.
     */
    @Override
    public StuInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, so NULL becomes a Java null. The two int
        // columns are NOT NULL and are read directly with getInt.
        StuInfo entity = new StuInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // headImgUrl
            cursor.getInt(offset + 2), // schoolCollegeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // schoolGradeName
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userCardId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userPhone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // schoolCollegeName
            cursor.getInt(offset + 9), // schoolGradeId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // userNumber
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one,
     * using the same offset arithmetic. For example, with offset 0, userPhone comes from column 7.
     */
    @Override
    public void readEntity(Cursor cursor, StuInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHeadImgUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSchoolCollegeId(cursor.getInt(offset + 2));
        entity.setSchoolGradeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUserCardId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSchoolCollegeName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSchoolGradeId(cursor.getInt(offset + 9));
        entity.setUserNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /**
     * Receives the row id SQLite produced for the insert and stores it on the entity. getKey then
     * returns it, so a later update or delete of the same object can find its row; the same value
     * is also returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(StuInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted, whose id is still null.
     */
    @Override
    public Long getKey(StuInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity without a null check, so callers must pass a
     * non-null entity. It returns true once an id is set.
     */
    @Override
    public boolean hasKey(StuInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Marks StuInfo objects as mutable. This is consistent with updateKeyAfterInsert and the
     * second readEntity, which both set fields on an existing instance.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
