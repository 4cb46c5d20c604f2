/*
 * Stores the outcome of grading a room by level rather than by points: the chosen level name and
 * the deduction reason, under the room-and-template tag shared with RoomMark and RoomPhoto.
 */
package com.belvatia.hqb.javabeans;

/**
 * @ClassName RoomRank
 * 描叙：寝室评级结果，rank 为选中的等级名称，tag 为 "房间ID_模板ID"
 */
public class RoomRank {
    private Long id;
    private String tag;
    /**
     * time is kept as text; nothing here fixes its format.
     */
    private String time;
    private String rank;//等级名称
    private String scoreDeductedReason;//扣分原因

    /**
     * Arguments run id, tag, time, rank, reason; rank and reason are both Strings, so swapping
     * them still compiles.
     */
    public RoomRank(Long id, String tag, String time, String rank, String scoreDeductedReason) {
        this.id = id;
        this.tag = tag;
        this.time = time;
        this.rank = rank;
        this.scoreDeductedReason = scoreDeductedReason;
    }

    public RoomRank() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getScoreDeductedReason() {
        return scoreDeductedReason;
    }

    public void setScoreDeductedReason(String scoreDeductedReason) {
        this.scoreDeductedReason = scoreDeductedReason;
    }
}
