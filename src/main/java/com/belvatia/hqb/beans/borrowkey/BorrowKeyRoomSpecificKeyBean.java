/*
 * A plain data holder with thirty-three private fields, each with one getter and one setter that
 * store and return the value as is, and no validation, parsing or other logic.
 */
package com.belvatia.hqb.beans.borrowkey;

public class BorrowKeyRoomSpecificKeyBean {
    /**
     * Times are kept as text, and nothing here parses or checks their format.
     */
    private String addTime;
    private String addUserName;
    private String backTime;
    /**
     * Int fields read 0 until set, so an unset id can't be told apart from an id of 0.
     */
    private int backUserId;
    /**
     * String fields stay null until set, and the getters return that null as is.
     */
    private String backUserName;
    private String borrowTime;
    private int channelWay;
    private int id;
    private String lastUpdateTime;
    private String lastUpdateUserName;
    private String note;
    private int schoolBedId;
    private String schoolBedName;
    private int schoolCampusId;
    private String schoolCampusName;
    private String schoolCollegeName;
    private int schoolFlatId;
    private String schoolFlatName;
    private int schoolFloorId;
    private String schoolFloorName;
    private String schoolGradeName;
    private String schoolHouseType;
    private int schoolId;
    private int schoolLiveAreaId;
    private String schoolLiveAreaName;
    private int schoolRoomId;
    private String schoolRoomName;
    /**
     * Reads false until set.
     */
    private boolean status;
    private int times;
    private int userId;
    private String userName;
    private String userNumber;
    private String userPhone;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public void setAddUserName(String addUserName) {
        this.addUserName = addUserName;
    }

    public String getBackTime() {
        return backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    public int getBackUserId() {
        return backUserId;
    }

    public void setBackUserId(int backUserId) {
        this.backUserId = backUserId;
    }

    public String getBackUserName() {
        return backUserName;
    }

    public void setBackUserName(String backUserName) {
        this.backUserName = backUserName;
    }

    public String getBorrowTime() {
        return borrowTime;
    }

    public void setBorrowTime(String borrowTime) {
        this.borrowTime = borrowTime;
    }

    public int getChannelWay() {
        return channelWay;
    }

    public void setChannelWay(int channelWay) {
        this.channelWay = channelWay;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUpdateUserName() {
        return lastUpdateUserName;
    }

    public void setLastUpdateUserName(String lastUpdateUserName) {
        this.lastUpdateUserName = lastUpdateUserName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getSchoolBedId() {
        return schoolBedId;
    }

    public void setSchoolBedId(int schoolBedId) {
        this.schoolBedId = schoolBedId;
    }

    public String getSchoolBedName() {
        return schoolBedName;
    }

    public void setSchoolBedName(String schoolBedName) {
        this.schoolBedName = schoolBedName;
    }

    public int getSchoolCampusId() {
        return schoolCampusId;
    }

    public void setSchoolCampusId(int schoolCampusId) {
        this.schoolCampusId = schoolCampusId;
    }

    public String getSchoolCampusName() {
        return schoolCampusName;
    }

    public void setSchoolCampusName(String schoolCampusName) {
        this.schoolCampusName = schoolCampusName;
    }

    public String getSchoolCollegeName() {
        return schoolCollegeName;
    }

    public void setSchoolCollegeName(String schoolCollegeName) {
        this.schoolCollegeName = schoolCollegeName;
    }

    public int getSchoolFlatId() {
        return schoolFlatId;
    }

    public void setSchoolFlatId(int schoolFlatId) {
        this.schoolFlatId = schoolFlatId;
    }

    public String getSchoolFlatName() {
        return schoolFlatName;
    }

    public void setSchoolFlatName(String schoolFlatName) {
        this.schoolFlatName = schoolFlatName;
    }

    public int getSchoolFloorId() {
        return schoolFloorId;
    }

    public void setSchoolFloorId(int schoolFloorId) {
        this.schoolFloorId = schoolFloorId;
    }

    public String getSchoolFloorName() {
        return schoolFloorName;
    }

    public void setSchoolFloorName(String schoolFloorName) {
        this.schoolFloorName = schoolFloorName;
    }

    public String getSchoolGradeName() {
        return schoolGradeName;
    }

    public void setSchoolGradeName(String schoolGradeName) {
        this.schoolGradeName = schoolGradeName;
    }

    public String getSchoolHouseType() {
        return schoolHouseType;
    }

    public void setSchoolHouseType(String schoolHouseType) {
        this.schoolHouseType = schoolHouseType;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getSchoolLiveAreaId() {
        return schoolLiveAreaId;
    }

    public void setSchoolLiveAreaId(int schoolLiveAreaId) {
        this.schoolLiveAreaId = schoolLiveAreaId;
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

    public String getSchoolRoomName() {
        return schoolRoomName;
    }

    public void setSchoolRoomName(String schoolRoomName) {
        this.schoolRoomName = schoolRoomName;
    }

    /**
     * Follows the is-prefix bean convention for a boolean, so bean-based tools see this as the
     * property named status.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
