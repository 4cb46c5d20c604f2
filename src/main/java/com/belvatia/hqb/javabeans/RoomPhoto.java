/*
 * Stores the photos taken for one room check as a single string, under the same room-and-template
 * tag that RoomMark and RoomRank use, so the records of one check can be found together.
 */
package com.belvatia.hqb.javabeans;

/**
 * @ClassName RoomPhoto
 * 描叙：寝室打分的照片，photo 为用 "|" 连接的本地路径，tag 为 "房间ID_模板ID"
 */
public class RoomPhoto {
    private Long id;
    private String tag;
    private String time;
    /**
     * When splitting on "|", escape it in String.split, since the bar is a regex operator.
     */
    private String photo;

    public RoomPhoto(Long id, String tag, String time, String photo) {
        this.id = id;
        this.tag = tag;
        this.time = time;
        this.photo = photo;
    }

    public RoomPhoto() {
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
