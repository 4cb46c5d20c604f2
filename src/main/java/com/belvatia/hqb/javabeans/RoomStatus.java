/*
 * Mutable record of two boolean flags, a time string, a tag and a boxed id, with no logic beyond
 * getters and setters.
 */
package com.belvatia.hqb.javabeans;

/**
 * @ClassName RoomStatus
 */

public class RoomStatus {

    /**
     * The false initializer matches the default, so the no-argument constructor leaves both flags
     * false.
     */
    private boolean viewStatus = false;
    private boolean TextStatus = false;
    private String time;
    private String Tag;
    private Long id;

    /**
     * The capitalised fields TextStatus and Tag are set without this because the parameters differ
     * only by case.
     */
    public RoomStatus(boolean viewStatus, boolean textStatus, String time, String tag, Long id) {
        this.viewStatus = viewStatus;
        TextStatus = textStatus;
        this.time = time;
        Tag = tag;
        this.id = id;
    }

    public RoomStatus() {
    }

    /**
     * Uses the get prefix rather than is, unlike the boolean accessors of the other records in
     * this package.
     */
    public boolean getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(boolean viewStatus) {
        this.viewStatus = viewStatus;
    }

    public boolean getTextStatus() {
        return TextStatus;
    }

    public void setTextStatus(boolean textStatus) {
        TextStatus = textStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
