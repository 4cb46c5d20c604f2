/*
 * Mutable holder for one bed entry: user id, number, name, bed id and bed name, and a check type
 * code, each with a plain getter and setter.
 */
package com.belvatia.hqb.javabeans;

/**
 * No constructor is declared, so only the implicit no-arg one exists. Ints start at 0 and Strings
 * at null until set, so an unset id or type cannot be told apart from a real 0.
 */
public class checkRoomUploadLower {
    private int userId;
    private String number;
    private String relName;
    private int schoolBedId;
    private String schoolBedName;
    private int checkRoomType;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRelName() {
        return relName;
    }

    public void setRelName(String relName) {
        this.relName = relName;
    }

    public String getSchoolBedName() {
        return schoolBedName;
    }

    public void setSchoolBedName(String schoolBedName) {
        this.schoolBedName = schoolBedName;
    }

    public int getSchoolBedId() {
        return schoolBedId;
    }

    public void setSchoolBedId(int schoolBedId) {
        this.schoolBedId = schoolBedId;
    }

    public int getCheckRoomType() {
        return checkRoomType;
    }

    public void setCheckRoomType(int checkRoomType) {
        this.checkRoomType = checkRoomType;
    }
}
