/*
 * Mutable holder for one bed's details: bed number and status, plus the occupant's user id, name,
 * number, college, grade and head image URL, each with a plain getter and setter.
 */
package com.belvatia.hqb.javabeans;

/**
 * Only the implicit no-arg constructor exists. A fresh object has bedNumber, bedStatus and userId
 * at 0 and every String null, so callers cannot tell an unset int from a real 0.
 */
public class findBedInfoBySchoolRoomID {
    private int bedNumber;
    private int bedStatus;
    private String headImgUrl;
    private int userId;
    private String realName;
    private String number;
    private String collegeName;
    private String gradeName;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getBedNumber() {
        return bedNumber;
    }

    public void setBedNumber(int bedNumber) {
        this.bedNumber = bedNumber;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getBedStatus() {
        return bedStatus;
    }

    public void setBedStatus(int bedStatus) {
        this.bedStatus = bedStatus;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }
}
