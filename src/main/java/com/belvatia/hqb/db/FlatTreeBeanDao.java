/*
 * Maps FlatTreeBean objects to the FLAT_TREE_BEAN table for the greenDAO base class. The table
 * holds three nullable text name columns and two NOT NULL integer id columns besides the
 * auto-incremented key. bindValues writes the fields into parameters 1 to 6 for inserts and
 * updates. readKey and both readEntity forms read cursor columns offset+0 to offset+5. createTable
 * must have run before any of these calls reach the database. updateKeyAfterInsert stores the
 * generated _id in the entity.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.FlatTreeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FLAT_TREE_BEAN".
*/
public class FlatTreeBeanDao extends AbstractDao<FlatTreeBean, Long> {

    public static final String TABLENAME = "FLAT_TREE_BEAN";

    /**
     * Properties of entity FlatTreeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property SchoolLiveAreasName = new Property(2, String.class, "schoolLiveAreasName", false, "SCHOOL_LIVE_AREAS_NAME");
        /**
         * schoolLiveAreasID and schoolAreasID are primitive ints, so their columns are NOT NULL
         * and they are always bound; the three name fields are nullable strings.
         */
        public final static Property SchoolLiveAreasID = new Property(3, int.class, "schoolLiveAreasID", false, "SCHOOL_LIVE_AREAS_ID");
        public final static Property SchoolAreasID = new Property(4, int.class, "schoolAreasID", false, "SCHOOL_AREAS_ID");
        public final static Property SchoolAreasName = new Property(5, String.class, "schoolAreasName", false, "SCHOOL_AREAS_NAME");
    }


    public FlatTreeBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FlatTreeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Text and integer columns alternate here; this exact order gives the Property ordinals,
        // the bind indexes (ordinal plus one) and the cursor offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"FLAT_TREE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SCHOOL_LIVE_AREAS_NAME\" TEXT," + // 2: schoolLiveAreasName
                "\"SCHOOL_LIVE_AREAS_ID\" INTEGER NOT NULL ," + // 3: schoolLiveAreasID
                "\"SCHOOL_AREAS_ID\" INTEGER NOT NULL ," + // 4: schoolAreasID
                "\"SCHOOL_AREAS_NAME\" TEXT);"); // 5: schoolAreasName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLAT_TREE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FlatTreeBean entity) {
        // Needed because the statement may be reused while null names are skipped below; the reset
        // makes a skipped name NULL instead of the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL so SQLite generates the key.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // Null strings are left unbound and stored as NULL.
            stmt.bindString(2, name);
        }
 
        String schoolLiveAreasName = entity.getSchoolLiveAreasName();
        if (schoolLiveAreasName != null) {
            stmt.bindString(3, schoolLiveAreasName);
        }
        // Both ids are bound unconditionally as longs, widened from int; the NOT NULL columns
        // would reject a missing value.
        stmt.bindLong(4, entity.getSchoolLiveAreasID());
        stmt.bindLong(5, entity.getSchoolAreasID());
 
        String schoolAreasName = entity.getSchoolAreasName();
        if (schoolAreasName != null) {
            stmt.bindString(6, schoolAreasName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FlatTreeBean entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must stay
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String schoolLiveAreasName = entity.getSchoolLiveAreasName();
        if (schoolLiveAreasName != null) {
            stmt.bindString(3, schoolLiveAreasName);
        }
        stmt.bindLong(4, entity.getSchoolLiveAreasID());
        stmt.bindLong(5, entity.getSchoolAreasID());
 
        String schoolAreasName = entity.getSchoolAreasName();
        if (schoolAreasName != null) {
            stmt.bindString(6, schoolAreasName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FlatTreeBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order. The two int ids use getInt without a null test
        // because their columns are NOT NULL, while the text columns map NULL to null.
        FlatTreeBean entity = new FlatTreeBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // schoolLiveAreasName
            cursor.getInt(offset + 3), // schoolLiveAreasID
            cursor.getInt(offset + 4), // schoolAreasID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // schoolAreasName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FlatTreeBean entity, int offset) {
        // Refills an existing object in place, column by column, with the same mapping as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSchoolLiveAreasName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolLiveAreasID(cursor.getInt(offset + 3));
        entity.setSchoolAreasID(cursor.getInt(offset + 4));
        // The last column, offset+5, is SCHOOL_AREAS_NAME.
        entity.setSchoolAreasName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FlatTreeBean entity, long rowId) {
        // rowId is the new _id because _id is the INTEGER PRIMARY KEY. For example, an insert
        // landing at row 12 sets the entity's id to 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FlatTreeBean entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FlatTreeBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update and refresh these rows.
        return true;
    }
    
}
