/*
 * A bed entry in a room, stored through greenDAO, linked one-to-one to a StuInfo by stuID. The
 * linked student is loaded lazily from the attached DaoSession and cached with the key it was
 * loaded for. delete, refresh, update and the lazy getter need __setDaoSession to have supplied a
 * session first; otherwise they throw DaoException.
 */
package com.belvatia.hqb.javabeans;

import com.belvatia.hqb.db.BedsBeanDao;
import com.belvatia.hqb.db.DaoSession;

import org.greenrobot.greendao.DaoException;

public class BedsBean {
    private Long id;
    private Long stuID;//学生ID
    private String schoolBedName;//学校床位名称
    private Long roomID;//寝室id
    private Long schoolBedId;//床位id
    private String scoreDeductedReason;//扣分原因
    /**
     * Cache filled only by getSchoolBedUser or setSchoolBedUser; the constructors never set it.
     */
    private StuInfo schoolBedUser;//床位学生信息




    /**
     * Parameter order differs from field order: id is the fourth argument.
     */
    public BedsBean(Long stuID, String schoolBedName, Long roomID, Long id,
                    Long schoolBedId, String scoreDeductedReason) {
        this.stuID = stuID;
        this.schoolBedName = schoolBedName;
        this.roomID = roomID;
        this.id = id;
        this.schoolBedId = schoolBedId;
        this.scoreDeductedReason = scoreDeductedReason;
    }

    public BedsBean() {
    }

    public Long getStuID() {
        return stuID;
    }

    public void setStuID(Long stuID) {
        this.stuID = stuID;
    }

    public String getSchoolBedName() {
        return schoolBedName;
    }

    public void setSchoolBedName(String schoolBedName) {
        this.schoolBedName = schoolBedName;
    }

    public Long getRoomID() {
        return roomID;
    }

    public void setRoomID(Long roomID) {
        this.roomID = roomID;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSchoolBedId() {
        return schoolBedId;
    }

    public void setSchoolBedId(Long schoolBedId) {
        this.schoolBedId = schoolBedId;
    }

    public String getScoreDeductedReason() {
        return scoreDeductedReason;
    }

    public void setScoreDeductedReason(String scoreDeductedReason) {
        this.scoreDeductedReason = scoreDeductedReason;
    }

    /**
     * Remembers which stuID the cached schoolBedUser was loaded for, so a change of stuID triggers
     * a reload.
     */
    private transient Long schoolBedUser__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public StuInfo getSchoolBedUser() {
        // Reloads when nothing is cached yet or when stuID has changed. For example, loaded for
        // stuID 5 and now stuID 7 means a new load.
        Long __key = this.stuID;
        if (schoolBedUser__resolvedKey == null
                || !schoolBedUser__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException(
                        "Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the paired update of the cache and its key is
            // synchronized, so the two always change together.
            StuInfo schoolBedUserNew = daoSession.getStuInfoDao().load(__key);
            synchronized (this) {
                schoolBedUser = schoolBedUserNew;
                schoolBedUser__resolvedKey = __key;
            }
        }
        return schoolBedUser;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSchoolBedUser(StuInfo schoolBedUser) {
        synchronized (this) {
            this.schoolBedUser = schoolBedUser;
            // Setting the user also rewrites stuID to that user's id, or null, and marks it
            // resolved, so the getter will not reload.
            stuID = schoolBedUser == null ? null : schoolBedUser.getId();
            schoolBedUser__resolvedKey = stuID;
        }
    }

    /** Used for active entity operations. */
    private transient BedsBeanDao myDao;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Requires an attached DAO; a bean built with a constructor alone throws here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Reloads this bean's fields through the attached DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes the current field values through the attached DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches both the session and the DAO.
        myDao = daoSession != null ? daoSession.getBedsBeanDao() : null;
    }

    /**
     * Returns the cached student without loading, so it needs no session, but it may be null or
     * belong to an earlier stuID.
     */
    public StuInfo getSchoolBedUserb(){
        return schoolBedUser;
    }



}
