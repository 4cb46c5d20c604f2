/*
 * Builds the greenDAO database layer for these entity tables. The static helpers create or drop
 * each table through its DAO's own SQL, and the open helpers hook table creation into the Android
 * database lifecycle. A DaoMaster instance records one DaoConfig per DAO class, which newSession
 * hands to every DaoSession it builds. The usual order is to open a Database through an OpenHelper
 * subclass, wrap it in a DaoMaster, then call newSession; newDevSession does all three steps.
 */
package com.belvatia.hqb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Registers all DAOs and creates sessions. You can also create and drop tables. 
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version. When a device holds a database with a
     * lower stored version, onUpgrade runs, and in DevOpenHelper that empties every table. Raise
     * it whenever a table layout changes, otherwise existing installs keep the old tables.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes the CREATE fail. onCreate
        // passes false because it only runs on a database with no tables, either a new file or one
        // just emptied by DevOpenHelper.
        AccountsInfoDao.createTable(db, ifNotExists);
        BedMarkDao.createTable(db, ifNotExists);
        BedsBeanDao.createTable(db, ifNotExists);
        BedScoreDao.createTable(db, ifNotExists);
        BuildingBeanDao.createTable(db, ifNotExists);
        CheckRoomTypeDao.createTable(db, ifNotExists);
        checkRoomUploadDao.createTable(db, ifNotExists);
        FindByMarkIdBeanDao.createTable(db, ifNotExists);
        FlatTreeBeanDao.createTable(db, ifNotExists);
        FloorsBeanDao.createTable(db, ifNotExists);
        FunctionModuleDao.createTable(db, ifNotExists);
        illegalUploadDao.createTable(db, ifNotExists);
        RoomMarkDao.createTable(db, ifNotExists);
        RoomPhotoDao.createTable(db, ifNotExists);
        RoomRankDao.createTable(db, ifNotExists);
        RoomsBeanDao.createTable(db, ifNotExists);
        RoomScoreDao.createTable(db, ifNotExists);
        RoomStatusDao.createTable(db, ifNotExists);
        StuInfoDao.createTable(db, ifNotExists);
        ToBeCommitAllDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as onUpgrade passes, dropping a table that an older schema never had
        // does not stop the loop.
        AccountsInfoDao.dropTable(db, ifExists);
        BedMarkDao.dropTable(db, ifExists);
        BedsBeanDao.dropTable(db, ifExists);
        BedScoreDao.dropTable(db, ifExists);
        BuildingBeanDao.dropTable(db, ifExists);
        CheckRoomTypeDao.dropTable(db, ifExists);
        checkRoomUploadDao.dropTable(db, ifExists);
        FindByMarkIdBeanDao.dropTable(db, ifExists);
        FlatTreeBeanDao.dropTable(db, ifExists);
        FloorsBeanDao.dropTable(db, ifExists);
        FunctionModuleDao.dropTable(db, ifExists);
        illegalUploadDao.dropTable(db, ifExists);
        RoomMarkDao.dropTable(db, ifExists);
        RoomPhotoDao.dropTable(db, ifExists);
        RoomRankDao.dropTable(db, ifExists);
        RoomsBeanDao.dropTable(db, ifExists);
        RoomScoreDao.dropTable(db, ifExists);
        RoomStatusDao.dropTable(db, ifExists);
        StuInfoDao.dropTable(db, ifExists);
        ToBeCommitAllDao.dropTable(db, ifExists);
    }

    /** Opens the database with a {@link DevOpenHelper} and returns a new session on it. */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper and opens the database for writing, first creating or
        // upgrading it as its stored version requires; the helper itself is not kept.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Supplies only table creation. Upgrade handling comes from the superclass unless a subclass
     * such as DevOpenHelper overrides onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row in every table is lost at this point. ifExists true keeps tables
            // missing from the old version from aborting the upgrade.
            dropAllTables(db, true);
            // Rebuilds all tables in the current layout, empty.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface, so both constructors
        // end in the same registration code.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The superclass keeps db and SCHEMA_VERSION. Each registerDaoClass below reads that DAO
        // class's table metadata into one DaoConfig, stored in daoConfigMap under the class.
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each of these classes in daoConfigMap, so a DAO left out here makes
        // session construction throw.
        registerDaoClass(AccountsInfoDao.class);
        registerDaoClass(BedMarkDao.class);
        registerDaoClass(BedsBeanDao.class);
        registerDaoClass(BedScoreDao.class);
        registerDaoClass(BuildingBeanDao.class);
        registerDaoClass(CheckRoomTypeDao.class);
        registerDaoClass(checkRoomUploadDao.class);
        registerDaoClass(FindByMarkIdBeanDao.class);
        registerDaoClass(FlatTreeBeanDao.class);
        registerDaoClass(FloorsBeanDao.class);
        registerDaoClass(FunctionModuleDao.class);
        registerDaoClass(illegalUploadDao.class);
        registerDaoClass(RoomMarkDao.class);
        registerDaoClass(RoomPhotoDao.class);
        registerDaoClass(RoomRankDao.class);
        registerDaoClass(RoomsBeanDao.class);
        registerDaoClass(RoomScoreDao.class);
        registerDaoClass(RoomStatusDao.class);
        registerDaoClass(StuInfoDao.class);
        registerDaoClass(ToBeCommitAllDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key inside the new session, so loading the same
        // row twice through it returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope. For example, IdentityScopeType.None caches nothing, so
        // each load builds a fresh object.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
