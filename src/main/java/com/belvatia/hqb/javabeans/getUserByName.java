/*
 * Carries one user's profile and housing placement: contact and identity strings, name, sex, head
 * image URL, grade and college, and the campus, live area, flat, room and bed with their ids and
 * names, plus a room status flag. Every field has a plain getter and setter and nothing is derived
 * or checked, so values read back are exactly those set. Implementing Serializable lets a whole
 * instance be written with Java object serialization.
 */
package com.belvatia.hqb.javabeans;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, both serializable, so default serialization covers the
 * whole object; a field of a non-serializable type would make writing fail with
 * NotSerializableException. No serialVersionUID is declared, so the JVM computes one from the
 * class shape. Adding, removing or retyping fields then makes previously serialized data fail to
 * read with InvalidClassException.
 */
public class getUserByName implements Serializable {
    private int userId;
    /**
     * tel, number and cardId are Strings, so they are stored exactly as given, with no numeric
     * conversion.
     */
    private String tel;
    private String number;
    private String bedName;
    private String houseType;
    private String schoolGradeName;
    private String sex;
    private String roomName;
    private String schoolFlatName;
    private String realName;
    private int schoolCollegeId;
    private String headImgUrl;
    private String cardId;
    private String schoolLiveAreaName;
    private String schoolCollegeName;
    /**
     * Ids are ints set independently of their matching name fields, so nothing keeps an id and its
     * name consistent. An id that was never set reads 0, not null.
     */
    private int schoolRoomId;
    private int schoolGradeId;
    private int schoolFlatId;
    private int schoolLiveAreaId;
    private int schoolCampusId;
    private int schoolBedId;
    /**
     * A boolean read through isRoomStatus; it is false when never set.
     */
    private boolean roomStatus;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public boolean isRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(boolean roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getBedName() {
        return bedName;
    }

    public void setBedName(String bedName) {
        this.bedName = bedName;
    }

    public String getSchoolGradeName() {
        return schoolGradeName;
    }

    public void setSchoolGradeName(String schoolGradeName) {
        this.schoolGradeName = schoolGradeName;
    }

    public int getSchoolCampusId() {
        return schoolCampusId;
    }

    public void setSchoolCampusId(int schoolCampusId) {
        this.schoolCampusId = schoolCampusId;
    }

    public int getSchoolBedId() {
        return schoolBedId;
    }

    public void setSchoolBedId(int schoolBedId) {
        this.schoolBedId = schoolBedId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getSchoolFlatName() {
        return schoolFlatName;
    }

    public void setSchoolFlatName(String schoolFlatName) {
        this.schoolFlatName = schoolFlatName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSchoolLiveAreaName() {
        return schoolLiveAreaName;
    }

    public void setSchoolLiveAreaName(String schoolLiveAreaName) {
        this.schoolLiveAreaName = schoolLiveAreaName;
    }

    public int getSchoolRoomId() {
        return schoolRoomId;
    }

    public void setSchoolRoomId(int schoolRoomId) {
        this.schoolRoomId = schoolRoomId;
    }

    public int getSchoolGradeId() {
        return schoolGradeId;
    }

    public void setSchoolGradeId(int schoolGradeId) {
        this.schoolGradeId = schoolGradeId;
    }

    public int getSchoolFlatId() {
        return schoolFlatId;
    }

    public void setSchoolFlatId(int schoolFlatId) {
        this.schoolFlatId = schoolFlatId;
    }

    public int getSchoolCollegeId() {
        return schoolCollegeId;
    }

    public void setSchoolCollegeId(int schoolCollegeId) {
        this.schoolCollegeId = schoolCollegeId;
    }

    public String getSchoolCollegeName() {
        return schoolCollegeName;
    }

    public void setSchoolCollegeName(String schoolCollegeName) {
        this.schoolCollegeName = schoolCollegeName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSchoolLiveAreaId() {
        return schoolLiveAreaId;
    }

    public void setSchoolLiveAreaId(int schoolLiveAreaId) {
        this.schoolLiveAreaId = schoolLiveAreaId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
