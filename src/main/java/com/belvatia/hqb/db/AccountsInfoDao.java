/*
 * Maps AccountsInfo objects to rows of the ACCOUNTS_INFO SQLite table for greenDAO, with a Long
 * key held in the autoincrement _id column. Four things have to agree for any column: its ordinal
 * in Properties, its place in createTable, its bind index in both bindValues methods and its
 * cursor position in readKey and readEntity. Ordinal n is column n, bind index n + 1 and cursor
 * position offset + n. AbstractDao calls bindValues to write an entity, updateKeyAfterInsert after
 * an insert, and readKey or readEntity to turn a cursor row back into an object.
 */
package com.belvatia.hqb.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvatia.hqb.javabeans.AccountsInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ACCOUNTS_INFO".
*/
public class AccountsInfoDao extends AbstractDao<AccountsInfo, Long> {

    public static final String TABLENAME = "ACCOUNTS_INFO";

    /**
     * Properties of entity AccountsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key, so readKey reads offset + 0 and
         * bindValues binds the id at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Later properties follow the same rule: Phone has ordinal 1, is bound at index 2 and is
         * read from offset + 1. Reordering this list without changing createTable and the read and
         * bind methods would shift every column after it.
         */
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property RealName = new Property(4, String.class, "realName", false, "REAL_NAME");
        public final static Property Gesture = new Property(5, String.class, "gesture", false, "GESTURE");
        public final static Property Number = new Property(6, String.class, "number", false, "NUMBER");
        public final static Property SchoolName = new Property(7, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property LastIp = new Property(8, String.class, "lastIp", false, "LAST_IP");
        public final static Property AdminFlag = new Property(9, String.class, "adminFlag", false, "ADMIN_FLAG");
        public final static Property SchoolLogo = new Property(10, String.class, "schoolLogo", false, "SCHOOL_LOGO");
        public final static Property FlatFlag = new Property(11, String.class, "flatFlag", false, "FLAT_FLAG");
        public final static Property GradeFlag = new Property(12, String.class, "gradeFlag", false, "GRADE_FLAG");
    }


    /**
     * Leaves the DAO without a session; the two-argument form below passes a DaoSession on to
     * AbstractDao.
     */
    public AccountsInfoDao(DaoConfig config) {
        super(config);
    }
    
    public AccountsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "ACCOUNTS_INFO",
        // so running it on a database that already has the table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, an insert that leaves it unbound gets
        // a new rowid from SQLite; every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNTS_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHONE\" TEXT," + // 1: phone
                "\"PASSWORD\" TEXT," + // 2: password
                "\"TOKEN\" TEXT," + // 3: token
                "\"REAL_NAME\" TEXT," + // 4: realName
                "\"GESTURE\" TEXT," + // 5: gesture
                "\"NUMBER\" TEXT," + // 6: number
                "\"SCHOOL_NAME\" TEXT," + // 7: schoolName
                "\"LAST_IP\" TEXT," + // 8: lastIp
                "\"ADMIN_FLAG\" TEXT," + // 9: adminFlag
                "\"SCHOOL_LOGO\" TEXT," + // 10: schoolLogo
                "\"FLAT_FLAG\" TEXT," + // 11: flatFlag
                "\"GRADE_FLAG\" TEXT);"); // 12: gradeFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails when the table is absent; with true it does nothing
        // in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNTS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountsInfo entity) {
        // Statements can be reused for many entities, so clearing first makes every field skipped
        // below go in as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, i.e. NULL, which lets SQLite pick the key on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null field is skipped rather than bound, so the row stores NULL; the index is the
        // ordinal plus one, here 1 + 1 = 2 for phone.
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(5, realName);
        }
 
        String gesture = entity.getGesture();
        if (gesture != null) {
            stmt.bindString(6, gesture);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(7, number);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(8, schoolName);
        }
 
        String lastIp = entity.getLastIp();
        if (lastIp != null) {
            stmt.bindString(9, lastIp);
        }
 
        String adminFlag = entity.getAdminFlag();
        if (adminFlag != null) {
            stmt.bindString(10, adminFlag);
        }
 
        String schoolLogo = entity.getSchoolLogo();
        if (schoolLogo != null) {
            stmt.bindString(11, schoolLogo);
        }
 
        String flatFlag = entity.getFlatFlag();
        if (flatFlag != null) {
            stmt.bindString(12, flatFlag);
        }
 
        // gradeFlag has ordinal 12, so it is the last parameter at index 13, one for each of the
        // 13 properties.
        String gradeFlag = entity.getGradeFlag();
        if (gradeFlag != null) {
            stmt.bindString(13, gradeFlag);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload above, but on a raw Android SQLiteStatement.
     * The two must stay identical, or rows written through one path would differ from rows written
     * through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountsInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(5, realName);
        }
 
        String gesture = entity.getGesture();
        if (gesture != null) {
            stmt.bindString(6, gesture);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(7, number);
        }
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(8, schoolName);
        }
 
        String lastIp = entity.getLastIp();
        if (lastIp != null) {
            stmt.bindString(9, lastIp);
        }
 
        String adminFlag = entity.getAdminFlag();
        if (adminFlag != null) {
            stmt.bindString(10, adminFlag);
        }
 
        String schoolLogo = entity.getSchoolLogo();
        if (schoolLogo != null) {
            stmt.bindString(11, schoolLogo);
        }
 
        String flatFlag = entity.getFlatFlag();
        if (flatFlag != null) {
            stmt.bindString(12, flatFlag);
        }
 
        String gradeFlag = entity.getGradeFlag();
        if (gradeFlag != null) {
            stmt.bindString(13, gradeFlag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: 0 for a plain query, and
        // later when other tables' columns come first. A NULL _id yields null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AccountsInfo readEntity(Cursor cursor, int offset) {
        // Passes the 13 columns to the constructor in ordinal order. With offset 0, realName comes
        // from column 4; with offset 13 it would come from column 17. Any NULL column becomes a
        // null field.
        AccountsInfo entity = new AccountsInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // realName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gesture
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // number
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // schoolName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastIp
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // adminFlag
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // schoolLogo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // flatFlag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // gradeFlag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AccountsInfo entity, int offset) {
        // Overwrites every field of an existing object in place, id included, from the same
        // positions as the constructor call above. A NULL column therefore clears the matching
        // field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRealName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGesture(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSchoolName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastIp(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAdminFlag(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSchoolLogo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFlatFlag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGradeFlag(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AccountsInfo entity, long rowId) {
        // AbstractDao passes the rowid of the new row. Writing it into the entity makes hasKey
        // true, so a later save of the same object updates that row instead of inserting a new
        // one.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AccountsInfo entity) {
        // A null entity gives null instead of an exception; otherwise the id, which is null for an
        // entity that was neither inserted nor given an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountsInfo entity) {
        // greenDAO's save relies on this check: a non-null id means update the existing row, a
        // null id means insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update and refresh these entities; refresh uses the
        // in-place readEntity above.
        return true;
    }
    
}
