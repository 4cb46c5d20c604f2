/*
 * Mutable record that links a room tag with a time and a score, all kept as strings, plus a boxed
 * Long ID that may be null.
 */
package com.belvatia.hqb.javabeans;

/**
 * @ClassName RoomScore
 */

public class RoomScore {
    private Long ID;
    private String roomTag;//room tag
    private String time;
    /**
     * Kept as a String, so no numeric parsing or range check happens here; callers convert it when
     * they need a number.
     */
    private String score;

    public RoomScore(Long ID, String roomTag, String time, String score) {
        this.ID = ID;
        this.roomTag = roomTag;
        this.time = time;
        this.score = score;
    }

    public RoomScore() {
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
