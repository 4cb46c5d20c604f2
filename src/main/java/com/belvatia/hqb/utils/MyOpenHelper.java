/*
 * Provides the greenDAO open helper whose upgrade path carries existing rows forward. When the
 * stored schema version is older than the new one, the parent upgrade runs first. Every listed DAO
 * class is then handed to MigrationHelper.migrate in a single call. An entity whose DAO is left
 * out of that list gets no migration from this class, so a new entity needs its DAO added here
 * too.
 */
package com.belvatia.hqb.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvatia.hqb.db.AccountsInfoDao;
import com.belvatia.hqb.db.BedMarkDao;
import com.belvatia.hqb.db.BedScoreDao;
import com.belvatia.hqb.db.BedsBeanDao;
import com.belvatia.hqb.db.BuildingBeanDao;
import com.belvatia.hqb.db.CheckRoomTypeDao;
import com.belvatia.hqb.db.DaoMaster;
import com.belvatia.hqb.db.FindByMarkIdBeanDao;
import com.belvatia.hqb.db.FlatTreeBeanDao;
import com.belvatia.hqb.db.FloorsBeanDao;
import com.belvatia.hqb.db.FunctionModuleDao;
import com.belvatia.hqb.db.RoomMarkDao;
import com.belvatia.hqb.db.RoomPhotoDao;
import com.belvatia.hqb.db.RoomRankDao;
import com.belvatia.hqb.db.RoomScoreDao;
import com.belvatia.hqb.db.RoomStatusDao;
import com.belvatia.hqb.db.RoomsBeanDao;
import com.belvatia.hqb.db.StuInfoDao;
import com.belvatia.hqb.db.ToBeCommitAllDao;
import com.belvatia.hqb.db.checkRoomUploadDao;
import com.belvatia.hqb.db.illegalUploadDao;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级时迁移各表数据
 **/
public class MyOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Passes name and factory straight to DaoMaster.OpenHelper; the schema version compared in
     * onUpgrade is supplied by that parent, not by this constructor.
     */
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Runs before the migration, so whatever the parent upgrade does to the database happens
        // first.
        super.onUpgrade(db, oldVersion, newVersion);
        // Restricts the migration to version increases, e.g. old 3 and new 4 migrates; when
        // oldVersion is not below newVersion only the parent step runs.
        if (oldVersion < newVersion) {
            MigrationHelper.migrate(db,
                    AccountsInfoDao.class,
                    BedsBeanDao.class,
                    BedMarkDao.class,
                    BedScoreDao.class,
                    BuildingBeanDao.class,
                    CheckRoomTypeDao.class,
                    checkRoomUploadDao.class,
                    FindByMarkIdBeanDao.class,
                    FlatTreeBeanDao.class,
                    FloorsBeanDao.class,
                    FunctionModuleDao.class,
                    illegalUploadDao.class,
                    RoomsBeanDao.class,
                    RoomMarkDao.class,
                    RoomPhotoDao.class,
                    RoomRankDao.class,
                    RoomScoreDao.class,
                    RoomStatusDao.class,
                    StuInfoDao.class,
                    ToBeCommitAllDao.class);
        }
    }
}
