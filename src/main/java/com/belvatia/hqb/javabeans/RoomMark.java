package com.belvatia.hqb.javabeans;

import com.belvatia.hqb.db.DaoSession;
import com.belvatia.hqb.db.RoomScoreDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * @ClassName RoomMark
 * 描叙：寝室打分的总分和扣分原因，tag 为 "房间ID_模板ID"；各分项分数是 roomTag 等于 tag 的 RoomScore
 */
public class RoomMark {
    private Long id;
    private Long roomID;//房间ID
    private String tag;
    private String time;
    private String allScore;//总分
    private String scoreDeductedReason;//扣分原因

    /**
     * To-many relationship to RoomScore on tag = roomTag, in insertion order.
     */
    private List<RoomScore> score;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public RoomMark(Long id, Long roomID, String tag, String time, String allScore, String scoreDeductedReason) {
        this.id = id;
        this.roomID = roomID;
        this.tag = tag;
        this.time = time;
        this.allScore = allScore;
        this.scoreDeductedReason = scoreDeductedReason;
    }

    public RoomMark() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRoomID() {
        return roomID;
    }

    public void setRoomID(Long roomID) {
        this.roomID = roomID;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAllScore() {
        return allScore;
    }

    public void setAllScore(String allScore) {
        this.allScore = allScore;
    }

    public String getScoreDeductedReason() {
        return scoreDeductedReason;
    }

    public void setScoreDeductedReason(String scoreDeductedReason) {
        this.scoreDeductedReason = scoreDeductedReason;
    }

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target
     * entity.
     */
    public List<RoomScore> getScore() {
        if (score == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RoomScoreDao targetDao = daoSession.getRoomScoreDao();
            List<RoomScore> scoreNew = targetDao._queryRoomMark_Score(tag);
            synchronized (this) {
                if (score == null) {
                    score = scoreNew;
                }
            }
        }
        return score;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
