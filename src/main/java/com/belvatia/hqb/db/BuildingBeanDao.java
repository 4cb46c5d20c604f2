/*
 * Maps BuildingBean objects to rows of the BUILDING_BEAN SQLite table through the greenDAO base
 * class, which calls these hooks to run inserts, updates, loads and queries. createTable must run
 * before any row is written or read, and dropTable removes the table again. The two bindValues
 * overloads write an entity's four fields into statement parameters 1 to 4. The two readEntity
 * methods and readKey read the same columns back from cursor positions offset+0 to offset+3. After
 * an insert, updateKeyAfterInsert stores the generated row id in the entity so later updates and
 * deletes address the same row.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.BuildingBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BUILDING_BEAN".
*/
public class BuildingBeanDao extends AbstractDao<BuildingBean, Long> {

    public static final String TABLENAME = "BUILDING_BEAN";

    /**
     * Properties of entity BuildingBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SchoolFlatId = new Property(1, Integer.class, "schoolFlatId", false, "SCHOOL_FLAT_ID");
        public final static Property SchoolFlatName = new Property(2, String.class, "schoolFlatName", false, "SCHOOL_FLAT_NAME");
        /**
         * The Java boolean is kept in the NOT NULL INTEGER column IS_CHECK: it is written as 1 or
         * 0, and any nonzero value reads back as true.
         */
        public final static Property IsCheck = new Property(3, boolean.class, "isCheck", false, "IS_CHECK");
    }


    public BuildingBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BuildingBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals 0 to 3, the cursor offsets in
        // readEntity and, shifted by one, the bind indexes in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"BUILDING_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SCHOOL_FLAT_ID\" INTEGER," + // 1: schoolFlatId
                "\"SCHOOL_FLAT_NAME\" TEXT," + // 2: schoolFlatName
                "\"IS_CHECK\" INTEGER NOT NULL );"); // 3: isCheck
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUILDING_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BuildingBean entity) {
        // The statement can be reused across entities, and null fields are skipped below; without
        // this reset a skipped parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so ordinal 0 binds at 1. A null id leaves _id NULL, and
            // SQLite then assigns a fresh key on insert.
            stmt.bindLong(1, id);
        }
 
        Integer schoolFlatId = entity.getSchoolFlatId();
        if (schoolFlatId != null) {
            stmt.bindLong(2, schoolFlatId);
        }
 
        String schoolFlatName = entity.getSchoolFlatName();
        if (schoolFlatName != null) {
            stmt.bindString(3, schoolFlatName);
        }
        // Always bound because IS_CHECK is NOT NULL: true becomes 1L and false becomes 0L.
        stmt.bindLong(4, entity.getIsCheck() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BuildingBean entity) {
        // Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement;
        // the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer schoolFlatId = entity.getSchoolFlatId();
        if (schoolFlatId != null) {
            stmt.bindLong(2, schoolFlatId);
        }
 
        String schoolFlatName = entity.getSchoolFlatName();
        if (schoolFlatName != null) {
            stmt.bindString(3, schoolFlatName);
        }
        stmt.bindLong(4, entity.getIsCheck() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column so the key is known without building the whole entity; a NULL
        // column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BuildingBean readEntity(Cursor cursor, int offset) {
        BuildingBean entity = new BuildingBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // schoolFlatId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // schoolFlatName
            cursor.getShort(offset + 3) != 0 // isCheck
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BuildingBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSchoolFlatId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSchoolFlatName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Updates an existing object in place rather than creating one; getShort(...) != 0 turns a
        // stored 1 or 0 back into true or false.
        entity.setIsCheck(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BuildingBean entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, rowId equals the new _id. For example, inserting
        // an entity with a null id that lands at row 7 sets its id to 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BuildingBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BuildingBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update and refresh calls on entities of this
        // table.
        return true;
    }
    
}
