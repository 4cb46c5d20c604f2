/*
 * Maps FloorsBean objects to the FLOORS_BEAN table for the greenDAO base class. Every column
 * except the key is nullable: SchoolFloorId is a Long and BuildID an Integer, so they are bound
 * only when set and read back as null from NULL, unlike primitive-typed columns. bindValues fills
 * parameters 1 to 4 for inserts and updates. readKey and the readEntity forms read cursor columns
 * offset+0 to offset+3. updateKeyAfterInsert copies the generated _id back after an insert.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.FloorsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FLOORS_BEAN".
*/
public class FloorsBeanDao extends AbstractDao<FloorsBean, Long> {

    public static final String TABLENAME = "FLOORS_BEAN";

    /**
     * Properties of entity FloorsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A boxed Long, so a missing floor id is kept as NULL rather than 0.
         */
        public final static Property SchoolFloorId = new Property(1, Long.class, "schoolFloorId", false, "SCHOOL_FLOOR_ID");
        public final static Property SchoolFloorName = new Property(2, String.class, "schoolFloorName", false, "SCHOOL_FLOOR_NAME");
        /**
         * A boxed Integer kept in an INTEGER column; null means no value.
         */
        public final static Property BuildID = new Property(3, Integer.class, "buildID", false, "BUILD_ID");
    }


    public FloorsBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FloorsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column here carries NOT NULL, matching the boxed and String field types.
        db.execSQL("CREATE TABLE " + constraint + "\"FLOORS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCHOOL_FLOOR_ID\" INTEGER," + // 1: schoolFloorId
                "\"SCHOOL_FLOOR_NAME\" TEXT," + // 2: schoolFloorName
                "\"BUILD_ID\" INTEGER);"); // 3: buildID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLOORS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FloorsBean entity) {
        // Every field below can be skipped when null, so this reset is what makes skipped
        // parameters NULL rather than values left from an earlier entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long schoolFloorId = entity.getSchoolFloorId();
        if (schoolFloorId != null) {
            // A Long is passed to bindLong as is, after a null check that avoids unboxing null.
            stmt.bindLong(2, schoolFloorId);
        }
 
        String schoolFloorName = entity.getSchoolFloorName();
        if (schoolFloorName != null) {
            stmt.bindString(3, schoolFloorName);
        }
 
        Integer buildID = entity.getBuildID();
        if (buildID != null) {
            // An Integer is unboxed and widened to long; for example, 12 binds as 12L.
            stmt.bindLong(4, buildID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FloorsBean entity) {
        // Same binding for Android's SQLiteStatement; keep it in step with the DatabaseStatement
        // overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long schoolFloorId = entity.getSchoolFloorId();
        if (schoolFloorId != null) {
            stmt.bindLong(2, schoolFloorId);
        }
 
        String schoolFloorName = entity.getSchoolFloorName();
        if (schoolFloorName != null) {
            stmt.bindString(3, schoolFloorName);
        }
 
        Integer buildID = entity.getBuildID();
        if (buildID != null) {
            stmt.bindLong(4, buildID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FloorsBean readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order. Each column is tested with isNull first, so a NULL
        // SCHOOL_FLOOR_ID or BUILD_ID becomes null rather than a number.
        FloorsBean entity = new FloorsBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // schoolFloorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // schoolFloorName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // buildID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FloorsBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // SCHOOL_FLOOR_ID is read with getLong to fit the Long field, while BUILD_ID uses getInt
        // for the Integer field.
        entity.setSchoolFloorId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSchoolFloorName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBuildID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FloorsBean entity, long rowId) {
        // rowId is the new _id because _id is the INTEGER PRIMARY KEY; the entity keeps it for
        // later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FloorsBean entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FloorsBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables update and refresh of FloorsBean rows through the base class.
        return true;
    }
    
}
