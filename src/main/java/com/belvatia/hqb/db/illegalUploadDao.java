/*
 * Maps illegalUpload objects to rows of the ILLEGAL_UPLOAD SQLite table through greenDAO's
 * AbstractDao, with a Long key. Each field has one ordinal in Properties, from 0 to 28.
 * createTable lays out the columns in that order, bindValues writes each field to statement
 * parameter ordinal + 1, and readEntity reads it from cursor column offset + ordinal, so all four
 * must change together. The key is the autoincrement "_id" column. An entity with a null id is
 * inserted with a NULL key, SQLite assigns the row id, and updateKeyAfterInsert copies that id
 * back onto the entity.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.illegalUpload;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ILLEGAL_UPLOAD".
*/
public class illegalUploadDao extends AbstractDao<illegalUpload, Long> {

    /**
     * Same quoted name that createTable and dropTable spell out by hand, so renaming the table
     * means editing all three places.
     */
    public static final String TABLENAME = "ILLEGAL_UPLOAD";

    /**
     * Properties of entity illegalUpload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag true; this is the only property whose column name
         * ("_id") is not the upper-case form of the field name, so queries on the key must use
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GoodsName = new Property(1, String.class, "goodsName", false, "GOODS_NAME");
        public final static Property GoodsSpec = new Property(2, String.class, "goodsSpec", false, "GOODS_SPEC");
        public final static Property BookTime = new Property(3, String.class, "bookTime", false, "BOOK_TIME");
        public final static Property Note = new Property(4, String.class, "note", false, "NOTE");
        public final static Property GoodsImg = new Property(5, String.class, "goodsImg", false, "GOODS_IMG");
        /**
         * Properties typed int.class match INTEGER NOT NULL columns; because the Java field is a
         * primitive it can never be null, which is why bindValues binds these without a null
         * check.
         */
        public final static Property SchoolCampusId = new Property(6, int.class, "schoolCampusId", false, "SCHOOL_CAMPUS_ID");
        public final static Property SchoolLiveAreaId = new Property(7, int.class, "schoolLiveAreaId", false, "SCHOOL_LIVE_AREA_ID");
        public final static Property SchoolFlatId = new Property(8, int.class, "schoolFlatId", false, "SCHOOL_FLAT_ID");
        public final static Property SchoolFloorId = new Property(9, int.class, "schoolFloorId", false, "SCHOOL_FLOOR_ID");
        public final static Property SchoolRoomId = new Property(10, int.class, "schoolRoomId", false, "SCHOOL_ROOM_ID");
        public final static Property SchoolCollegeId = new Property(11, int.class, "schoolCollegeId", false, "SCHOOL_COLLEGE_ID");
        public final static Property SchoolGradeId = new Property(12, int.class, "schoolGradeId", false, "SCHOOL_GRADE_ID");
        public final static Property SchoolCampusName = new Property(13, String.class, "schoolCampusName", false, "SCHOOL_CAMPUS_NAME");
        public final static Property SchoolLiveAreaName = new Property(14, String.class, "schoolLiveAreaName", false, "SCHOOL_LIVE_AREA_NAME");
        public final static Property SchoolCollegeName = new Property(15, String.class, "schoolCollegeName", false, "SCHOOL_COLLEGE_NAME");
        public final static Property SchoolGradeName = new Property(16, String.class, "schoolGradeName", false, "SCHOOL_GRADE_NAME");
        public final static Property OwnerUserNumber = new Property(17, String.class, "ownerUserNumber", false, "OWNER_USER_NUMBER");
        public final static Property OwnerUserPhone = new Property(18, String.class, "ownerUserPhone", false, "OWNER_USER_PHONE");
        public final static Property OwnerUserCardId = new Property(19, String.class, "ownerUserCardId", false, "OWNER_USER_CARD_ID");
        public final static Property OwnerUserRoom = new Property(20, String.class, "ownerUserRoom", false, "OWNER_USER_ROOM");
        public final static Property SchoolHouseTypeId = new Property(21, int.class, "schoolHouseTypeId", false, "SCHOOL_HOUSE_TYPE_ID");
        public final static Property SchoolHouseTypeName = new Property(22, String.class, "schoolHouseTypeName", false, "SCHOOL_HOUSE_TYPE_NAME");
        public final static Property SchoolFlatName = new Property(23, String.class, "schoolFlatName", false, "SCHOOL_FLAT_NAME");
        public final static Property SchoolFloorName = new Property(24, String.class, "schoolFloorName", false, "SCHOOL_FLOOR_NAME");
        public final static Property SchoolRoomName = new Property(25, String.class, "schoolRoomName", false, "SCHOOL_ROOM_NAME");
        public final static Property OwnerUserName = new Property(26, String.class, "ownerUserName", false, "OWNER_USER_NAME");
        /**
         * OwnerUserId is the one boxed Integer among the non-key properties, so its column is
         * declared without NOT NULL and a missing value round-trips as SQL NULL and Java null.
         */
        public final static Property OwnerUserId = new Property(27, Integer.class, "ownerUserId", false, "OWNER_USER_ID");
        /**
         * Status is the last ordinal, 28, which makes 29 columns in all; bind indexes therefore
         * run from 1 to 29 and cursor reads run from offset + 0 to offset + 28.
         */
        public final static Property Status = new Property(28, int.class, "status", false, "STATUS");
    }


    /**
     * Builds the DAO from the table configuration alone, without a session.
     */
    public illegalUploadDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor but also hands AbstractDao the session the DAO belongs to.
     */
    public illegalUploadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space matters: with ifNotExists true the statement starts "CREATE TABLE IF
        // NOT EXISTS \"ILLEGAL_UPLOAD\" (", and with false it is a plain CREATE TABLE that SQLite
        // rejects if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Properties ordinals. "_id" is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so inserting NULL into it makes SQLite choose a new id larger than any it
        // has handed out for this table. Each int property maps to INTEGER NOT NULL, while text
        // columns and OWNER_USER_ID accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ILLEGAL_UPLOAD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GOODS_NAME\" TEXT," + // 1: goodsName
                "\"GOODS_SPEC\" TEXT," + // 2: goodsSpec
                "\"BOOK_TIME\" TEXT," + // 3: bookTime
                "\"NOTE\" TEXT," + // 4: note
                "\"GOODS_IMG\" TEXT," + // 5: goodsImg
                "\"SCHOOL_CAMPUS_ID\" INTEGER NOT NULL ," + // 6: schoolCampusId
                "\"SCHOOL_LIVE_AREA_ID\" INTEGER NOT NULL ," + // 7: schoolLiveAreaId
                "\"SCHOOL_FLAT_ID\" INTEGER NOT NULL ," + // 8: schoolFlatId
                "\"SCHOOL_FLOOR_ID\" INTEGER NOT NULL ," + // 9: schoolFloorId
                "\"SCHOOL_ROOM_ID\" INTEGER NOT NULL ," + // 10: schoolRoomId
                "\"SCHOOL_COLLEGE_ID\" INTEGER NOT NULL ," + // 11: schoolCollegeId
                "\"SCHOOL_GRADE_ID\" INTEGER NOT NULL ," + // 12: schoolGradeId
                "\"SCHOOL_CAMPUS_NAME\" TEXT," + // 13: schoolCampusName
                "\"SCHOOL_LIVE_AREA_NAME\" TEXT," + // 14: schoolLiveAreaName
                "\"SCHOOL_COLLEGE_NAME\" TEXT," + // 15: schoolCollegeName
                "\"SCHOOL_GRADE_NAME\" TEXT," + // 16: schoolGradeName
                "\"OWNER_USER_NUMBER\" TEXT," + // 17: ownerUserNumber
                "\"OWNER_USER_PHONE\" TEXT," + // 18: ownerUserPhone
                "\"OWNER_USER_CARD_ID\" TEXT," + // 19: ownerUserCardId
                "\"OWNER_USER_ROOM\" TEXT," + // 20: ownerUserRoom
                "\"SCHOOL_HOUSE_TYPE_ID\" INTEGER NOT NULL ," + // 21: schoolHouseTypeId
                "\"SCHOOL_HOUSE_TYPE_NAME\" TEXT," + // 22: schoolHouseTypeName
                "\"SCHOOL_FLAT_NAME\" TEXT," + // 23: schoolFlatName
                "\"SCHOOL_FLOOR_NAME\" TEXT," + // 24: schoolFloorName
                "\"SCHOOL_ROOM_NAME\" TEXT," + // 25: schoolRoomName
                "\"OWNER_USER_NAME\" TEXT," + // 26: ownerUserName
                "\"OWNER_USER_ID\" INTEGER," + // 27: ownerUserId
                "\"STATUS\" INTEGER NOT NULL );"); // 28: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this builds DROP TABLE IF EXISTS "ILLEGAL_UPLOAD", which does nothing
        // when the table is absent; with false, SQLite raises an error if there is no such table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ILLEGAL_UPLOAD\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database abstraction. SQLite
     * parameters are 1-based, so the value for ordinal n goes to index n + 1; for example,
     * goodsName (ordinal 1) is bound at 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, illegalUpload entity) {
        // Statements can be reused across entities, so every parameter is reset to NULL first;
        // without this, a null field skipped below would keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id is simply not bound, so parameter 1 stays NULL and the autoincrement column
        // gets a fresh row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(2, goodsName);
        }
 
        String goodsSpec = entity.getGoodsSpec();
        if (goodsSpec != null) {
            stmt.bindString(3, goodsSpec);
        }
 
        String bookTime = entity.getBookTime();
        if (bookTime != null) {
            stmt.bindString(4, bookTime);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
 
        String goodsImg = entity.getGoodsImg();
        if (goodsImg != null) {
            stmt.bindString(6, goodsImg);
        }
        // Primitive int fields are always bound, widened to long by bindLong, which keeps the NOT
        // NULL columns 7 to 13 filled.
        stmt.bindLong(7, entity.getSchoolCampusId());
        stmt.bindLong(8, entity.getSchoolLiveAreaId());
        stmt.bindLong(9, entity.getSchoolFlatId());
        stmt.bindLong(10, entity.getSchoolFloorId());
        stmt.bindLong(11, entity.getSchoolRoomId());
        stmt.bindLong(12, entity.getSchoolCollegeId());
        stmt.bindLong(13, entity.getSchoolGradeId());
 
        String schoolCampusName = entity.getSchoolCampusName();
        if (schoolCampusName != null) {
            stmt.bindString(14, schoolCampusName);
        }
 
        String schoolLiveAreaName = entity.getSchoolLiveAreaName();
        if (schoolLiveAreaName != null) {
            stmt.bindString(15, schoolLiveAreaName);
        }
 
        String schoolCollegeName = entity.getSchoolCollegeName();
        if (schoolCollegeName != null) {
            stmt.bindString(16, schoolCollegeName);
        }
 
        String schoolGradeName = entity.getSchoolGradeName();
        if (schoolGradeName != null) {
            stmt.bindString(17, schoolGradeName);
        }
 
        String ownerUserNumber = entity.getOwnerUserNumber();
        if (ownerUserNumber != null) {
            stmt.bindString(18, ownerUserNumber);
        }
 
        String ownerUserPhone = entity.getOwnerUserPhone();
        if (ownerUserPhone != null) {
            stmt.bindString(19, ownerUserPhone);
        }
 
        String ownerUserCardId = entity.getOwnerUserCardId();
        if (ownerUserCardId != null) {
            stmt.bindString(20, ownerUserCardId);
        }
 
        String ownerUserRoom = entity.getOwnerUserRoom();
        if (ownerUserRoom != null) {
            stmt.bindString(21, ownerUserRoom);
        }
        // schoolHouseTypeId has ordinal 21 and sits between text columns, so its index is 22;
        // placement follows the ordinal, not the field's type.
        stmt.bindLong(22, entity.getSchoolHouseTypeId());
 
        String schoolHouseTypeName = entity.getSchoolHouseTypeName();
        if (schoolHouseTypeName != null) {
            stmt.bindString(23, schoolHouseTypeName);
        }
 
        String schoolFlatName = entity.getSchoolFlatName();
        if (schoolFlatName != null) {
            stmt.bindString(24, schoolFlatName);
        }
 
        String schoolFloorName = entity.getSchoolFloorName();
        if (schoolFloorName != null) {
            stmt.bindString(25, schoolFloorName);
        }
 
        String schoolRoomName = entity.getSchoolRoomName();
        if (schoolRoomName != null) {
            stmt.bindString(26, schoolRoomName);
        }
 
        String ownerUserName = entity.getOwnerUserName();
        if (ownerUserName != null) {
            stmt.bindString(27, ownerUserName);
        }
 
        // Checked before binding because bindLong takes a primitive long, and unboxing a null
        // Integer would throw; when null, parameter 28 stays NULL.
        Integer ownerUserId = entity.getOwnerUserId();
        if (ownerUserId != null) {
            stmt.bindLong(28, ownerUserId);
        }
        // status is the last parameter, 29, matching the last column in createTable.
        stmt.bindLong(29, entity.getStatus());
    }

    /**
     * Android SQLiteStatement version of the binding above, with the same indexes and null checks;
     * greenDAO can call either overload, so the two bodies must stay identical when a column is
     * added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, illegalUpload entity) {
        // Clears earlier bindings for the same reason as the other overload, so an unbound null
        // field reaches SQLite as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String goodsName = entity.getGoodsName();
        if (goodsName != null) {
            stmt.bindString(2, goodsName);
        }
 
        String goodsSpec = entity.getGoodsSpec();
        if (goodsSpec != null) {
            stmt.bindString(3, goodsSpec);
        }
 
        String bookTime = entity.getBookTime();
        if (bookTime != null) {
            stmt.bindString(4, bookTime);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
 
        String goodsImg = entity.getGoodsImg();
        if (goodsImg != null) {
            stmt.bindString(6, goodsImg);
        }
        stmt.bindLong(7, entity.getSchoolCampusId());
        stmt.bindLong(8, entity.getSchoolLiveAreaId());
        stmt.bindLong(9, entity.getSchoolFlatId());
        stmt.bindLong(10, entity.getSchoolFloorId());
        stmt.bindLong(11, entity.getSchoolRoomId());
        stmt.bindLong(12, entity.getSchoolCollegeId());
        stmt.bindLong(13, entity.getSchoolGradeId());
 
        String schoolCampusName = entity.getSchoolCampusName();
        if (schoolCampusName != null) {
            stmt.bindString(14, schoolCampusName);
        }
 
        String schoolLiveAreaName = entity.getSchoolLiveAreaName();
        if (schoolLiveAreaName != null) {
            stmt.bindString(15, schoolLiveAreaName);
        }
 
        String schoolCollegeName = entity.getSchoolCollegeName();
        if (schoolCollegeName != null) {
            stmt.bindString(16, schoolCollegeName);
        }
 
        String schoolGradeName = entity.getSchoolGradeName();
        if (schoolGradeName != null) {
            stmt.bindString(17, schoolGradeName);
        }
 
        String ownerUserNumber = entity.getOwnerUserNumber();
        if (ownerUserNumber != null) {
            stmt.bindString(18, ownerUserNumber);
        }
 
        String ownerUserPhone = entity.getOwnerUserPhone();
        if (ownerUserPhone != null) {
            stmt.bindString(19, ownerUserPhone);
        }
 
        String ownerUserCardId = entity.getOwnerUserCardId();
        if (ownerUserCardId != null) {
            stmt.bindString(20, ownerUserCardId);
        }
 
        String ownerUserRoom = entity.getOwnerUserRoom();
        if (ownerUserRoom != null) {
            stmt.bindString(21, ownerUserRoom);
        }
        stmt.bindLong(22, entity.getSchoolHouseTypeId());
 
        String schoolHouseTypeName = entity.getSchoolHouseTypeName();
        if (schoolHouseTypeName != null) {
            stmt.bindString(23, schoolHouseTypeName);
        }
 
        String schoolFlatName = entity.getSchoolFlatName();
        if (schoolFlatName != null) {
            stmt.bindString(24, schoolFlatName);
        }
 
        String schoolFloorName = entity.getSchoolFloorName();
        if (schoolFloorName != null) {
            stmt.bindString(25, schoolFloorName);
        }
 
        String schoolRoomName = entity.getSchoolRoomName();
        if (schoolRoomName != null) {
            stmt.bindString(26, schoolRoomName);
        }
 
        String ownerUserName = entity.getOwnerUserName();
        if (ownerUserName != null) {
            stmt.bindString(27, ownerUserName);
        }
 
        Integer ownerUserId = entity.getOwnerUserId();
        if (ownerUserId != null) {
            stmt.bindLong(28, ownerUserId);
        }
        // Final parameter, index 29, for the status column.
        stmt.bindLong(29, entity.getStatus());
    }

    /**
     * offset is the cursor column where this entity's columns begin, so the key is at offset + 0;
     * a NULL key is returned as null rather than as 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row. Constructor arguments follow ordinal order, so
     * column offset + n feeds the field with ordinal n; with offset 0, status comes from column
     * 28, and with offset 5 it would come from column 33.
     */
    @Override
    public illegalUpload readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull first, so SQL NULL becomes Java null instead of 0 or
        // an empty value. The NOT NULL integer columns are read directly with getInt.
        illegalUpload entity = new illegalUpload(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // goodsName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goodsSpec
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // note
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // goodsImg
            cursor.getInt(offset + 6), // schoolCampusId
            cursor.getInt(offset + 7), // schoolLiveAreaId
            cursor.getInt(offset + 8), // schoolFlatId
            cursor.getInt(offset + 9), // schoolFloorId
            cursor.getInt(offset + 10), // schoolRoomId
            cursor.getInt(offset + 11), // schoolCollegeId
            cursor.getInt(offset + 12), // schoolGradeId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // schoolCampusName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // schoolLiveAreaName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // schoolCollegeName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // schoolGradeName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // ownerUserNumber
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ownerUserPhone
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ownerUserCardId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ownerUserRoom
            cursor.getInt(offset + 21), // schoolHouseTypeId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // schoolHouseTypeName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // schoolFlatName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // schoolFloorName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // schoolRoomName
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // ownerUserName
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // ownerUserId
            cursor.getInt(offset + 28) // status
        );
        // Hands back a fresh object; the cursor position is left unchanged.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, including its id, with the row at the cursor's
     * current position, using the same offset + ordinal layout as the constructor path above.
     */
    @Override
    public void readEntity(Cursor cursor, illegalUpload entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGoodsName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoodsSpec(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGoodsImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSchoolCampusId(cursor.getInt(offset + 6));
        entity.setSchoolLiveAreaId(cursor.getInt(offset + 7));
        entity.setSchoolFlatId(cursor.getInt(offset + 8));
        entity.setSchoolFloorId(cursor.getInt(offset + 9));
        entity.setSchoolRoomId(cursor.getInt(offset + 10));
        entity.setSchoolCollegeId(cursor.getInt(offset + 11));
        entity.setSchoolGradeId(cursor.getInt(offset + 12));
        entity.setSchoolCampusName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSchoolLiveAreaName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSchoolCollegeName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSchoolGradeName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOwnerUserNumber(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOwnerUserPhone(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOwnerUserCardId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setOwnerUserRoom(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSchoolHouseTypeId(cursor.getInt(offset + 21));
        entity.setSchoolHouseTypeName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSchoolFlatName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSchoolFloorName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSchoolRoomName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setOwnerUserName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // The isNull check keeps a NULL OWNER_USER_ID as null in the Integer field instead of
        // turning it into 0.
        entity.setOwnerUserId(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setStatus(cursor.getInt(offset + 28));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned; for example, rowId 42 sets the
     * entity's id to 42 and returns 42L, so later updates and deletes through this entity address
     * that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(illegalUpload entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing; otherwise it returns the entity's
     * current id, which is null until the entity has been inserted or given an id.
     */
    @Override
    public Long getKey(illegalUpload entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Treats an entity as keyed only when its id is non-null. Unlike getKey, this dereferences the
     * entity directly, so the argument must not be null.
     */
    @Override
    public boolean hasKey(illegalUpload entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao accept update calls for this entity type, in which the bound
     * row is matched by its "_id" key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
