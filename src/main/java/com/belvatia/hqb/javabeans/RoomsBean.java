package com.belvatia.hqb.javabeans;

import com.belvatia.hqb.db.BedsBeanDao;
import com.belvatia.hqb.db.DaoSession;
import com.belvatia.hqb.db.RoomsBeanDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * @ClassName RoomsBean
 * 描叙：存储房间信息
 */
public class RoomsBean {
    private Long id;
    /**
     * 房间号
     */
    private String schoolRoomName;
    /**
     * 房间的ID
     */
    private Long schoolRoomId;

    private Long floorID;
    private boolean isEmptyRoom;
    private String floorName;

    /**
     * 是否被选中
     */
    private boolean isSelect;

    /**
     * bedList is a plain in-memory list, separate from beds. It never queries the database and
     * stays null until setBedList is called.
     */
    public List<BedsBean> getBedList() {
        return bedList;
    }

    public void setBedList(List<BedsBean> bedList) {
        this.bedList = bedList;
    }

    /**
     * 床位列表
     */
    private List<BedsBean> bedList;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public boolean isEmptyRoom() {
        return isEmptyRoom;
    }

    public void setEmptyRoom(boolean emptyRoom) {
        isEmptyRoom = emptyRoom;
    }

    /**
     * Leaves isSelect false and both bedList and beds null.
     */
    public RoomsBean(String schoolRoomName, Long id, Long schoolRoomId, Long floorID,
            boolean isEmptyRoom, String floorName) {
        this.schoolRoomName = schoolRoomName;
        this.id = id;
        this.schoolRoomId = schoolRoomId;
        this.floorID = floorID;
        this.isEmptyRoom = isEmptyRoom;
        this.floorName = floorName;
    }

    public RoomsBean() {
    }

    public String getSchoolRoomName() {
        return schoolRoomName;
    }

    public void setSchoolRoomName(String schoolRoomName) {
        this.schoolRoomName = schoolRoomName;
    }


    public Long getSchoolRoomId() {
        return schoolRoomId;
    }

    public void setSchoolRoomId(Long schoolRoomId) {
        this.schoolRoomId = schoolRoomId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target
     * entity.
     */
    public List<BedsBean> getBeds() {
        // Queries only while beds is null. The query runs outside the lock, so two threads may
        // both query, but the inner check keeps the first result.
        if (beds == null) {
            // Copied to a local so a concurrent __setDaoSession cannot change it between the null
            // check and the use.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown whenever __setDaoSession has not supplied a non-null session.
                throw new DaoException("Entity is detached from DAO context");
            }
            BedsBeanDao targetDao = daoSession.getBedsBeanDao();
            // Queries by this bean's id. A null id is passed to the query as is.
            List<BedsBean> beansNew = targetDao._queryRoomsBean_Beds(id);
            synchronized (this) {
                if (beds == null) {
                    beds = beansNew;
                }
            }
        }
        return beds;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh
     * result.
     */
    public synchronized void resetBeds() {
        // The next getBeds call queries again. A list already handed out is not cleared.
        beds = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // delete, refresh and update all need myDao, and only __setDaoSession sets it.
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
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public Long getFloorID() {
        return floorID;
    }

    public void setFloorID(Long floorID) {
        this.floorID = floorID;
    }

    /**
     * Used for active entity operations.
     */
    private transient RoomsBeanDao myDao;

    /**
     * Used for to-many relationship.
     */
    private List<BedsBean> beds;

    private transient DaoSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the bean. myDao becomes null, and delete, refresh, update and the
        // first getBeds then throw. Beds already loaded stay cached.
        myDao = daoSession != null ? daoSession.getRoomsBeanDao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This pair and isEmptyRoom/setEmptyRoom read and write the same field.
     */
    public boolean getIsEmptyRoom() {
        return this.isEmptyRoom;
    }

    public void setIsEmptyRoom(boolean isEmptyRoom) {
        this.isEmptyRoom = isEmptyRoom;
    }
}
