/*
 * Maps FindByMarkIdBean objects to the ten-column FIND_BY_MARK_ID_BEAN table for the greenDAO base
 * class. The table mixes NOT NULL integer columns for primitive int fields with nullable text
 * columns for strings. bindValues writes the fields into parameters 1 to 10 for inserts and
 * updates. readKey and both readEntity forms read cursor columns offset+0 to offset+9 back. The
 * schema, the Property ordinals, the bind indexes and the cursor offsets all use one column order,
 * so adding or moving a field means changing every one of them together. updateKeyAfterInsert
 * copies the generated _id into the entity after an insert.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.FindByMarkIdBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FIND_BY_MARK_ID_BEAN".
*/
public class FindByMarkIdBeanDao extends AbstractDao<FindByMarkIdBean, Long> {

    public static final String TABLENAME = "FIND_BY_MARK_ID_BEAN";

    /**
     * Properties of entity FindByMarkIdBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * apartmentMarkId, cycle, MarkTemplateType, Type and schoolID are primitive ints. Their
         * columns are therefore NOT NULL, and they are bound and read without null checks.
         */
        public final static Property ApartmentMarkId = new Property(1, int.class, "apartmentMarkId", false, "APARTMENT_MARK_ID");
        public final static Property Cycle = new Property(2, int.class, "cycle", false, "CYCLE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * The Java property names MarkTemplateType and Type start with a capital letter and are
         * used exactly so; their columns are MARK_TEMPLATE_TYPE and TYPE.
         */
        public final static Property MarkTemplateType = new Property(4, int.class, "MarkTemplateType", false, "MARK_TEMPLATE_TYPE");
        public final static Property Type = new Property(5, int.class, "Type", false, "TYPE");
        public final static Property SchoolID = new Property(6, int.class, "schoolID", false, "SCHOOL_ID");
        /**
         * The scores are stored as TEXT, so comparing or sorting on these columns in SQL is by
         * string: "10" sorts before "9".
         */
        public final static Property TotalScore = new Property(7, String.class, "totalScore", false, "TOTAL_SCORE");
        public final static Property DefaultScore = new Property(8, String.class, "defaultScore", false, "DEFAULT_SCORE");
        public final static Property ScoreDeductedReason = new Property(9, String.class, "scoreDeductedReason", false, "SCORE_DEDUCTED_REASON");
    }


    public FindByMarkIdBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FindByMarkIdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes ordinals 0 to 9. The NOT NULL columns are exactly those mapped
        // to primitive int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"FIND_BY_MARK_ID_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APARTMENT_MARK_ID\" INTEGER NOT NULL ," + // 1: apartmentMarkId
                "\"CYCLE\" INTEGER NOT NULL ," + // 2: cycle
                "\"NAME\" TEXT," + // 3: name
                "\"MARK_TEMPLATE_TYPE\" INTEGER NOT NULL ," + // 4: MarkTemplateType
                "\"TYPE\" INTEGER NOT NULL ," + // 5: Type
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + // 6: schoolID
                "\"TOTAL_SCORE\" TEXT," + // 7: totalScore
                "\"DEFAULT_SCORE\" TEXT," + // 8: defaultScore
                "\"SCORE_DEDUCTED_REASON\" TEXT);"); // 9: scoreDeductedReason
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIND_BY_MARK_ID_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FindByMarkIdBean entity) {
        // Needed because string parameters are skipped when null; without the reset a reused
        // statement would carry the previous entity's text into this row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }
        // Bound unconditionally because int fields cannot be null; each int is widened to long for
        // bindLong.
        stmt.bindLong(2, entity.getApartmentMarkId());
        stmt.bindLong(3, entity.getCycle());
 
        String name = entity.getName();
        if (name != null) {
            // A null name is left unbound and stored as NULL.
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getMarkTemplateType());
        stmt.bindLong(6, entity.getType());
        // schoolID is ordinal 6, so it binds at index 7.
        stmt.bindLong(7, entity.getSchoolID());
 
        String totalScore = entity.getTotalScore();
        if (totalScore != null) {
            stmt.bindString(8, totalScore);
        }
 
        String defaultScore = entity.getDefaultScore();
        if (defaultScore != null) {
            stmt.bindString(9, defaultScore);
        }
 
        String scoreDeductedReason = entity.getScoreDeductedReason();
        if (scoreDeductedReason != null) {
            // The last parameter, index 10, corresponds to ordinal 9 and the SCORE_DEDUCTED_REASON
            // column.
            stmt.bindString(10, scoreDeductedReason);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FindByMarkIdBean entity) {
        // Same binding for Android's SQLiteStatement; keep the indexes identical to the
        // DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getApartmentMarkId());
        stmt.bindLong(3, entity.getCycle());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getMarkTemplateType());
        stmt.bindLong(6, entity.getType());
        stmt.bindLong(7, entity.getSchoolID());
 
        String totalScore = entity.getTotalScore();
        if (totalScore != null) {
            stmt.bindString(8, totalScore);
        }
 
        String defaultScore = entity.getDefaultScore();
        if (defaultScore != null) {
            stmt.bindString(9, defaultScore);
        }
 
        String scoreDeductedReason = entity.getScoreDeductedReason();
        if (scoreDeductedReason != null) {
            stmt.bindString(10, scoreDeductedReason);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only column offset+0 is read; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FindByMarkIdBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must match column order.
        // Integer columns use getInt directly because the NOT NULL schema means they hold a value
        // in rows this class writes; text columns map NULL to null.
        FindByMarkIdBean entity = new FindByMarkIdBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // apartmentMarkId
            cursor.getInt(offset + 2), // cycle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // MarkTemplateType
            cursor.getInt(offset + 5), // Type
            cursor.getInt(offset + 6), // schoolID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // totalScore
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // defaultScore
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // scoreDeductedReason
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FindByMarkIdBean entity, int offset) {
        // Refills an existing object in place, with the same per-column rules as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApartmentMarkId(cursor.getInt(offset + 1));
        entity.setCycle(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // MarkTemplateType and Type come from columns offset+4 and offset+5.
        entity.setMarkTemplateType(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setSchoolID(cursor.getInt(offset + 6));
        entity.setTotalScore(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDefaultScore(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScoreDeductedReason(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FindByMarkIdBean entity, long rowId) {
        // rowId equals the new _id because _id is the INTEGER PRIMARY KEY; storing it lets later
        // updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FindByMarkIdBean entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FindByMarkIdBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables update and refresh for this entity type in the base class.
        return true;
    }
    
}
