/*
 * Builds, for one session, a private configuration and a DAO object for each entity table, and
 * hands out those DAOs through getters. The constructor takes the DaoConfig map prepared by
 * DaoMaster and copies each entry. It gives each copy an identity scope of the requested type,
 * passes that copy to a new DAO tied to this session, and then registers the DAO under its entity
 * class. All DAOs of a session share the one Database passed in. clear empties their entity caches
 * without touching stored rows.
 */
package com.belvatia.hqb.db;

import com.belvatia.hqb.javabeans.AccountsInfo;
import com.belvatia.hqb.javabeans.BedMark;
import com.belvatia.hqb.javabeans.BedScore;
import com.belvatia.hqb.javabeans.BedsBean;
import com.belvatia.hqb.javabeans.BuildingBean;
import com.belvatia.hqb.javabeans.CheckRoomType;
import com.belvatia.hqb.javabeans.FindByMarkIdBean;
import com.belvatia.hqb.javabeans.FlatTreeBean;
import com.belvatia.hqb.javabeans.FloorsBean;
import com.belvatia.hqb.javabeans.FunctionModule;
import com.belvatia.hqb.javabeans.RoomMark;
import com.belvatia.hqb.javabeans.RoomPhoto;
import com.belvatia.hqb.javabeans.RoomRank;
import com.belvatia.hqb.javabeans.RoomScore;
import com.belvatia.hqb.javabeans.RoomStatus;
import com.belvatia.hqb.javabeans.RoomsBean;
import com.belvatia.hqb.javabeans.StuInfo;
import com.belvatia.hqb.javabeans.ToBeCommitAll;
import com.belvatia.hqb.javabeans.checkRoomUpload;
import com.belvatia.hqb.javabeans.illegalUpload;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds the DAO instances of one session, each with its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DaoMaster configs. Each copy holds the identity scope that caches
     * this session's entities, which is why clear works through these fields and not through the
     * DAOs.
     */
    private final DaoConfig accountsInfoDaoConfig;
    private final DaoConfig bedMarkDaoConfig;
    private final DaoConfig bedsBeanDaoConfig;
    private final DaoConfig bedScoreDaoConfig;
    private final DaoConfig buildingBeanDaoConfig;
    private final DaoConfig checkRoomTypeDaoConfig;
    private final DaoConfig checkRoomUploadDaoConfig;
    private final DaoConfig findByMarkIdBeanDaoConfig;
    private final DaoConfig flatTreeBeanDaoConfig;
    private final DaoConfig floorsBeanDaoConfig;
    private final DaoConfig functionModuleDaoConfig;
    private final DaoConfig illegalUploadDaoConfig;
    private final DaoConfig roomMarkDaoConfig;
    private final DaoConfig roomPhotoDaoConfig;
    private final DaoConfig roomRankDaoConfig;
    private final DaoConfig roomsBeanDaoConfig;
    private final DaoConfig roomScoreDaoConfig;
    private final DaoConfig roomStatusDaoConfig;
    private final DaoConfig stuInfoDaoConfig;
    private final DaoConfig toBeCommitAllDaoConfig;

    /**
     * Built once in the constructor and returned by the getters, so every caller of one session
     * uses the same DAO instance and the same cache.
     */
    private final AccountsInfoDao accountsInfoDao;
    private final BedMarkDao bedMarkDao;
    private final BedsBeanDao bedsBeanDao;
    private final BedScoreDao bedScoreDao;
    private final BuildingBeanDao buildingBeanDao;
    private final CheckRoomTypeDao checkRoomTypeDao;
    private final checkRoomUploadDao checkRoomUploadDao;
    private final FindByMarkIdBeanDao findByMarkIdBeanDao;
    private final FlatTreeBeanDao flatTreeBeanDao;
    private final FloorsBeanDao floorsBeanDao;
    private final FunctionModuleDao functionModuleDao;
    private final illegalUploadDao illegalUploadDao;
    private final RoomMarkDao roomMarkDao;
    private final RoomPhotoDao roomPhotoDao;
    private final RoomRankDao roomRankDao;
    private final RoomsBeanDao roomsBeanDao;
    private final RoomScoreDao roomScoreDao;
    private final RoomStatusDao roomStatusDao;
    private final StuInfoDao stuInfoDao;
    private final ToBeCommitAllDao toBeCommitAllDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The superclass keeps db and the entity-to-DAO registry that the registerDao calls below
        // fill.
        super(db);

        // The clone gives this session its own config, so the identity scope created on the next
        // line is not shared with other sessions built from the same DaoMaster map. If the map
        // lacks the DAO class, get returns null and this line throws NullPointerException.
        accountsInfoDaoConfig = daoConfigMap.get(AccountsInfoDao.class).clone();
        // Must run before the DAO is constructed, because the DAO takes its identity scope from
        // the config when it is built. With IdentityScopeType.None no cache is created.
        accountsInfoDaoConfig.initIdentityScope(type);

        bedMarkDaoConfig = daoConfigMap.get(BedMarkDao.class).clone();
        bedMarkDaoConfig.initIdentityScope(type);

        bedsBeanDaoConfig = daoConfigMap.get(BedsBeanDao.class).clone();
        bedsBeanDaoConfig.initIdentityScope(type);

        bedScoreDaoConfig = daoConfigMap.get(BedScoreDao.class).clone();
        bedScoreDaoConfig.initIdentityScope(type);

        buildingBeanDaoConfig = daoConfigMap.get(BuildingBeanDao.class).clone();
        buildingBeanDaoConfig.initIdentityScope(type);

        checkRoomTypeDaoConfig = daoConfigMap.get(CheckRoomTypeDao.class).clone();
        checkRoomTypeDaoConfig.initIdentityScope(type);

        // checkRoomUploadDao.class names the type, since .class only follows a type name, even
        // though this class also has a field of the same name.
        checkRoomUploadDaoConfig = daoConfigMap.get(checkRoomUploadDao.class).clone();
        checkRoomUploadDaoConfig.initIdentityScope(type);

        findByMarkIdBeanDaoConfig = daoConfigMap.get(FindByMarkIdBeanDao.class).clone();
        findByMarkIdBeanDaoConfig.initIdentityScope(type);

        flatTreeBeanDaoConfig = daoConfigMap.get(FlatTreeBeanDao.class).clone();
        flatTreeBeanDaoConfig.initIdentityScope(type);

        floorsBeanDaoConfig = daoConfigMap.get(FloorsBeanDao.class).clone();
        floorsBeanDaoConfig.initIdentityScope(type);

        functionModuleDaoConfig = daoConfigMap.get(FunctionModuleDao.class).clone();
        functionModuleDaoConfig.initIdentityScope(type);

        // As with checkRoomUploadDao, the lowercase name before .class resolves to the DAO type,
        // not to the field.
        illegalUploadDaoConfig = daoConfigMap.get(illegalUploadDao.class).clone();
        illegalUploadDaoConfig.initIdentityScope(type);

        roomMarkDaoConfig = daoConfigMap.get(RoomMarkDao.class).clone();
        roomMarkDaoConfig.initIdentityScope(type);

        roomPhotoDaoConfig = daoConfigMap.get(RoomPhotoDao.class).clone();
        roomPhotoDaoConfig.initIdentityScope(type);

        roomRankDaoConfig = daoConfigMap.get(RoomRankDao.class).clone();
        roomRankDaoConfig.initIdentityScope(type);

        roomsBeanDaoConfig = daoConfigMap.get(RoomsBeanDao.class).clone();
        roomsBeanDaoConfig.initIdentityScope(type);

        roomScoreDaoConfig = daoConfigMap.get(RoomScoreDao.class).clone();
        roomScoreDaoConfig.initIdentityScope(type);

        roomStatusDaoConfig = daoConfigMap.get(RoomStatusDao.class).clone();
        roomStatusDaoConfig.initIdentityScope(type);

        stuInfoDaoConfig = daoConfigMap.get(StuInfoDao.class).clone();
        stuInfoDaoConfig.initIdentityScope(type);

        toBeCommitAllDaoConfig = daoConfigMap.get(ToBeCommitAllDao.class).clone();
        toBeCommitAllDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its scope set. Each receives this
        // session as its owner.
        accountsInfoDao = new AccountsInfoDao(accountsInfoDaoConfig, this);
        bedMarkDao = new BedMarkDao(bedMarkDaoConfig, this);
        bedsBeanDao = new BedsBeanDao(bedsBeanDaoConfig, this);
        bedScoreDao = new BedScoreDao(bedScoreDaoConfig, this);
        buildingBeanDao = new BuildingBeanDao(buildingBeanDaoConfig, this);
        checkRoomTypeDao = new CheckRoomTypeDao(checkRoomTypeDaoConfig, this);
        // The name after new is the type; the left side is the field of the same spelling.
        checkRoomUploadDao = new checkRoomUploadDao(checkRoomUploadDaoConfig, this);
        findByMarkIdBeanDao = new FindByMarkIdBeanDao(findByMarkIdBeanDaoConfig, this);
        flatTreeBeanDao = new FlatTreeBeanDao(flatTreeBeanDaoConfig, this);
        floorsBeanDao = new FloorsBeanDao(floorsBeanDaoConfig, this);
        functionModuleDao = new FunctionModuleDao(functionModuleDaoConfig, this);
        illegalUploadDao = new illegalUploadDao(illegalUploadDaoConfig, this);
        roomMarkDao = new RoomMarkDao(roomMarkDaoConfig, this);
        roomPhotoDao = new RoomPhotoDao(roomPhotoDaoConfig, this);
        roomRankDao = new RoomRankDao(roomRankDaoConfig, this);
        roomsBeanDao = new RoomsBeanDao(roomsBeanDaoConfig, this);
        roomScoreDao = new RoomScoreDao(roomScoreDaoConfig, this);
        roomStatusDao = new RoomStatusDao(roomStatusDaoConfig, this);
        stuInfoDao = new StuInfoDao(stuInfoDaoConfig, this);
        toBeCommitAllDao = new ToBeCommitAllDao(toBeCommitAllDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic methods such as insert, load
        // or delete can find the DAO from an entity's class. Registering one entity class twice
        // would replace the earlier DAO.
        registerDao(AccountsInfo.class, accountsInfoDao);
        registerDao(BedMark.class, bedMarkDao);
        registerDao(BedsBean.class, bedsBeanDao);
        registerDao(BedScore.class, bedScoreDao);
        registerDao(BuildingBean.class, buildingBeanDao);
        registerDao(CheckRoomType.class, checkRoomTypeDao);
        registerDao(checkRoomUpload.class, checkRoomUploadDao);
        registerDao(FindByMarkIdBean.class, findByMarkIdBeanDao);
        registerDao(FlatTreeBean.class, flatTreeBeanDao);
        registerDao(FloorsBean.class, floorsBeanDao);
        registerDao(FunctionModule.class, functionModuleDao);
        registerDao(illegalUpload.class, illegalUploadDao);
        registerDao(RoomMark.class, roomMarkDao);
        registerDao(RoomPhoto.class, roomPhotoDao);
        registerDao(RoomRank.class, roomRankDao);
        registerDao(RoomsBean.class, roomsBeanDao);
        registerDao(RoomScore.class, roomScoreDao);
        registerDao(RoomStatus.class, roomStatusDao);
        registerDao(StuInfo.class, stuInfoDao);
        registerDao(ToBeCommitAll.class, toBeCommitAllDao);
    }
    
    /**
     * Empties the cached entities of the DAOs in this session. Rows in the database stay, so the
     * next load of a key already loaded builds a new object instead of returning the one handed
     * out earlier.
     */
    public void clear() {
        accountsInfoDaoConfig.clearIdentityScope();
        bedMarkDaoConfig.clearIdentityScope();
        bedsBeanDaoConfig.clearIdentityScope();
        bedScoreDaoConfig.clearIdentityScope();
        buildingBeanDaoConfig.clearIdentityScope();
        checkRoomTypeDaoConfig.clearIdentityScope();
        checkRoomUploadDaoConfig.clearIdentityScope();
        findByMarkIdBeanDaoConfig.clearIdentityScope();
        flatTreeBeanDaoConfig.clearIdentityScope();
        floorsBeanDaoConfig.clearIdentityScope();
        functionModuleDaoConfig.clearIdentityScope();
        illegalUploadDaoConfig.clearIdentityScope();
        roomMarkDaoConfig.clearIdentityScope();
        roomPhotoDaoConfig.clearIdentityScope();
        roomRankDaoConfig.clearIdentityScope();
        roomsBeanDaoConfig.clearIdentityScope();
        roomScoreDaoConfig.clearIdentityScope();
        roomStatusDaoConfig.clearIdentityScope();
        stuInfoDaoConfig.clearIdentityScope();
        toBeCommitAllDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor. The fields are final and set with new, so the
     * getters do not return null once construction has finished.
     */
    public AccountsInfoDao getAccountsInfoDao() {
        return accountsInfoDao;
    }

    public BedMarkDao getBedMarkDao() {
        return bedMarkDao;
    }

    public BedsBeanDao getBedsBeanDao() {
        return bedsBeanDao;
    }

    public BedScoreDao getBedScoreDao() {
        return bedScoreDao;
    }

    public BuildingBeanDao getBuildingBeanDao() {
        return buildingBeanDao;
    }

    public CheckRoomTypeDao getCheckRoomTypeDao() {
        return checkRoomTypeDao;
    }

    /**
     * The return type keeps the lowercase DAO class name as declared, while the getter name
     * capitalises it.
     */
    public checkRoomUploadDao getCheckRoomUploadDao() {
        return checkRoomUploadDao;
    }

    public FindByMarkIdBeanDao getFindByMarkIdBeanDao() {
        return findByMarkIdBeanDao;
    }

    public FlatTreeBeanDao getFlatTreeBeanDao() {
        return flatTreeBeanDao;
    }

    public FloorsBeanDao getFloorsBeanDao() {
        return floorsBeanDao;
    }

    public FunctionModuleDao getFunctionModuleDao() {
        return functionModuleDao;
    }

    /**
     * Same naming as getCheckRoomUploadDao: a lowercase type behind a capitalised getter.
     */
    public illegalUploadDao getIllegalUploadDao() {
        return illegalUploadDao;
    }

    public RoomMarkDao getRoomMarkDao() {
        return roomMarkDao;
    }

    public RoomPhotoDao getRoomPhotoDao() {
        return roomPhotoDao;
    }

    public RoomRankDao getRoomRankDao() {
        return roomRankDao;
    }

    public RoomsBeanDao getRoomsBeanDao() {
        return roomsBeanDao;
    }

    public RoomScoreDao getRoomScoreDao() {
        return roomScoreDao;
    }

    public RoomStatusDao getRoomStatusDao() {
        return roomStatusDao;
    }

    public StuInfoDao getStuInfoDao() {
        return stuInfoDao;
    }

    /**
     * Last of the getters. A new entity table needs a config field, a DAO field, a clone with
     * initIdentityScope, a construction, a registerDao call, a clear entry and a getter here, plus
     * its lines in DaoMaster's create, drop and register lists.
     */
    public ToBeCommitAllDao getToBeCommitAllDao() {
        return toBeCommitAllDao;
    }

}
