/*
 * Maps checkRoomUpload objects to rows of the CHECK_ROOM_UPLOAD SQLite table for greenDAO's
 * AbstractDao, which calls these methods during inserts, updates and queries. createTable and
 * dropTable manage the schema. The two bindValues methods copy entity fields into statement
 * parameters 1 to 12. The two readEntity methods copy cursor columns offset+0 to offset+11 back
 * into an entity. updateKeyAfterInsert stores the new row id on the entity. The Property ordinals,
 * the column list in createTable, the bind indices and the cursor offsets all follow the same
 * order, so adding or moving a column means changing every one of them together.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.checkRoomUpload;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class checkRoomUploadDao extends AbstractDao<checkRoomUpload, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which do not use this
     * constant.
     */
    public static final String TABLENAME = "CHECK_ROOM_UPLOAD";

    /**
     * Properties of entity checkRoomUpload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal is the column position: the statement parameter is ordinal + 1 and
         * the cursor column is offset + ordinal. ID is the primary key and maps to the "_id"
         * column.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property SchoolCampusId = new Property(1, int.class, "schoolCampusId", false, "SCHOOL_CAMPUS_ID");
        public final static Property SchoolLiveareaId = new Property(2, int.class, "schoolLiveareaId", false, "SCHOOL_LIVEAREA_ID");
        public final static Property SchoolFlatId = new Property(3, int.class, "schoolFlatId", false, "SCHOOL_FLAT_ID");
        public final static Property SchoolRoomId = new Property(4, int.class, "schoolRoomId", false, "SCHOOL_ROOM_ID");
        public final static Property SchoolRoomName = new Property(5, String.class, "schoolRoomName", false, "SCHOOL_ROOM_NAME");
        public final static Property CheckDate = new Property(6, String.class, "checkDate", false, "CHECK_DATE");
        public final static Property JsonStrList = new Property(7, String.class, "jsonStrList", false, "JSON_STR_LIST");
        /**
         * Stored as an INTEGER holding 1 or 0, as written in bindValues and read back in
         * readEntity.
         */
        public final static Property IsCanSave = new Property(8, boolean.class, "isCanSave", false, "IS_CAN_SAVE");
        public final static Property SchoolCampusName = new Property(9, String.class, "schoolCampusName", false, "SCHOOL_CAMPUS_NAME");
        public final static Property SchoolLiveAreaName = new Property(10, String.class, "schoolLiveAreaName", false, "SCHOOL_LIVE_AREA_NAME");
        public final static Property SchoolFlatName = new Property(11, String.class, "schoolFlatName", false, "SCHOOL_FLAT_NAME");
    }


    public checkRoomUploadDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public checkRoomUploadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL starts "CREATE TABLE IF NOT EXISTS \"CHECK_ROOM_UPLOAD\""
        // and does nothing if the table is already there. With false, SQLite fails when the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The four id columns and IS_CAN_SAVE are NOT NULL because they come from primitive
        // fields. The text columns accept NULL because bindValues skips null strings.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_ROOM_UPLOAD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"SCHOOL_CAMPUS_ID\" INTEGER NOT NULL ," + // 1: schoolCampusId
                "\"SCHOOL_LIVEAREA_ID\" INTEGER NOT NULL ," + // 2: schoolLiveareaId
                "\"SCHOOL_FLAT_ID\" INTEGER NOT NULL ," + // 3: schoolFlatId
                "\"SCHOOL_ROOM_ID\" INTEGER NOT NULL ," + // 4: schoolRoomId
                "\"SCHOOL_ROOM_NAME\" TEXT," + // 5: schoolRoomName
                "\"CHECK_DATE\" TEXT," + // 6: checkDate
                "\"JSON_STR_LIST\" TEXT," + // 7: jsonStrList
                "\"IS_CAN_SAVE\" INTEGER NOT NULL ," + // 8: isCanSave
                "\"SCHOOL_CAMPUS_NAME\" TEXT," + // 9: schoolCampusName
                "\"SCHOOL_LIVE_AREA_NAME\" TEXT," + // 10: schoolLiveAreaName
                "\"SCHOOL_FLAT_NAME\" TEXT);"); // 11: schoolFlatName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_ROOM_UPLOAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, checkRoomUpload entity) {
        // Clearing first turns every parameter back to NULL, so any null field skipped below is
        // stored as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        // A null ID leaves parameter 1 NULL, so SQLite assigns the next rowid on insert.
        // updateKeyAfterInsert then copies it back.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        // Each int id widens to long for bindLong, so every int value is stored exactly.
        stmt.bindLong(2, entity.getSchoolCampusId());
        stmt.bindLong(3, entity.getSchoolLiveareaId());
        stmt.bindLong(4, entity.getSchoolFlatId());
        stmt.bindLong(5, entity.getSchoolRoomId());
 
        String schoolRoomName = entity.getSchoolRoomName();
        if (schoolRoomName != null) {
            stmt.bindString(6, schoolRoomName);
        }
 
        String checkDate = entity.getCheckDate();
        if (checkDate != null) {
            stmt.bindString(7, checkDate);
        }
 
        String jsonStrList = entity.getJsonStrList();
        if (jsonStrList != null) {
            stmt.bindString(8, jsonStrList);
        }
        // true is stored as 1 and false as 0, matching the getShort(...) != 0 check in readEntity.
        stmt.bindLong(9, entity.getIsCanSave() ? 1L: 0L);
 
        String schoolCampusName = entity.getSchoolCampusName();
        if (schoolCampusName != null) {
            stmt.bindString(10, schoolCampusName);
        }
 
        String schoolLiveAreaName = entity.getSchoolLiveAreaName();
        if (schoolLiveAreaName != null) {
            stmt.bindString(11, schoolLiveAreaName);
        }
 
        String schoolFlatName = entity.getSchoolFlatName();
        if (schoolFlatName != null) {
            stmt.bindString(12, schoolFlatName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Both must
     * change together or the two paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, checkRoomUpload entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        stmt.bindLong(2, entity.getSchoolCampusId());
        stmt.bindLong(3, entity.getSchoolLiveareaId());
        stmt.bindLong(4, entity.getSchoolFlatId());
        stmt.bindLong(5, entity.getSchoolRoomId());
 
        String schoolRoomName = entity.getSchoolRoomName();
        if (schoolRoomName != null) {
            stmt.bindString(6, schoolRoomName);
        }
 
        String checkDate = entity.getCheckDate();
        if (checkDate != null) {
            stmt.bindString(7, checkDate);
        }
 
        String jsonStrList = entity.getJsonStrList();
        if (jsonStrList != null) {
            stmt.bindString(8, jsonStrList);
        }
        stmt.bindLong(9, entity.getIsCanSave() ? 1L: 0L);
 
        String schoolCampusName = entity.getSchoolCampusName();
        if (schoolCampusName != null) {
            stmt.bindString(10, schoolCampusName);
        }
 
        String schoolLiveAreaName = entity.getSchoolLiveAreaName();
        if (schoolLiveAreaName != null) {
            stmt.bindString(11, schoolLiveAreaName);
        }
 
        String schoolFlatName = entity.getSchoolFlatName();
        if (schoolFlatName != null) {
            stmt.bindString(12, schoolFlatName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column. A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public checkRoomUpload readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a row. For example, with
        // offset 3 the ID comes from column 3 and schoolFlatName from column 14. Argument order
        // must match the checkRoomUpload constructor's parameter order.
        checkRoomUpload entity = new checkRoomUpload(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.getInt(offset + 1), // schoolCampusId
            cursor.getInt(offset + 2), // schoolLiveareaId
            cursor.getInt(offset + 3), // schoolFlatId
            cursor.getInt(offset + 4), // schoolRoomId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // schoolRoomName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // checkDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // jsonStrList
            cursor.getShort(offset + 8) != 0, // isCanSave
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // schoolCampusName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // schoolLiveAreaName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // schoolFlatName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, checkRoomUpload entity, int offset) {
        // Refills an existing instance in place, using the same columns and null handling as the
        // constructor-based readEntity above.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSchoolCampusId(cursor.getInt(offset + 1));
        entity.setSchoolLiveareaId(cursor.getInt(offset + 2));
        entity.setSchoolFlatId(cursor.getInt(offset + 3));
        entity.setSchoolRoomId(cursor.getInt(offset + 4));
        entity.setSchoolRoomName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCheckDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setJsonStrList(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any nonzero value reads as true, so a stored 1 becomes true and 0 becomes false.
        entity.setIsCanSave(cursor.getShort(offset + 8) != 0);
        entity.setSchoolCampusName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSchoolLiveAreaName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSchoolFlatName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(checkRoomUpload entity, long rowId) {
        // Writes the rowid that SQLite assigned back into the entity, so later updates and deletes
        // through getKey can find the row. The same value is returned as the key.
        entity.setID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(checkRoomUpload entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(checkRoomUpload entity) {
        // Expects a non-null entity, because getID is called directly. An entity whose ID is still
        // null has not yet been inserted or had its key set.
        return entity.getID() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true reports to AbstractDao that checkRoomUpload rows can be updated.
        return true;
    }
    
}
