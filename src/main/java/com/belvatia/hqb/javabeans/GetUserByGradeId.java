/*
 * Mutable record of one person's profile and housing placement, exposed both through ordinary
 * getters and setters and through the DialogListAdapter.DialogList contract. Through that contract
 * a list adapter reads getDisName, getID and getUserNumber to show and identify an entry, and
 * toggles a selection flag with isCheck and setCheck. getDisName returns realName and getID
 * returns userId, so the contract methods and the plain getters always agree, and changing either
 * field changes what the dialog list receives. No method validates or derives values beyond that
 * mapping.
 */
package com.belvatia.hqb.javabeans;

import com.belvatia.hqb.utils.DialogListAdapter;

public class GetUserByGradeId implements DialogListAdapter.DialogList {

    /**
     * Serves as both the plain userId and the contract getID; it is an int, so an unset value
     * reads as 0.
     */
    private int userId;
    private String userNumber;
    /**
     * Also returned by getDisName, so this is the text the dialog list is given for display.
     */
    private String realName;
    private int schoolId;
    private int schoolLiveAreaId;
    private int schoolRoomId;
    private int schoolBedId;
    private boolean abroadFlag;
    private boolean bedFlag;
    private boolean newFlag;
    private boolean poorFlag;
    private boolean specialtyFlag;
    private String lastUpdateTime;
    private int year;
    private String userPhone;
    private String headImgUrl;
    private String addTime;
    private String roomName;
    private String room;
    private String liveAreaName;
    private String bedName;
    private String bedNumber;
    /**
     * Declared Object rather than String like the other time fields, so callers must check or cast
     * its type before using it.
     */
    private Object outTime;
    private int schoolCampusId;
    private int schoolCollegeId;
    private String schoolCollegeName;
    private int schoolFlatId;
    private int schoolFloorId;
    private int schoolGradeId;
    private String schoolGradeName;
    private String grade;
    private String flatName;
    private String inTime;
    /**
     * Starts false on every new instance; only isCheck and setCheck read or write it.
     */
    private boolean isCheck;

    public boolean isAbroadFlag() {
        return abroadFlag;
    }

    public void setAbroadFlag(boolean abroadFlag) {
        this.abroadFlag = abroadFlag;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public boolean isBedFlag() {
        return bedFlag;
    }

    public void setBedFlag(boolean bedFlag) {
        this.bedFlag = bedFlag;
    }

    public String getBedName() {
        return bedName;
    }

    public void setBedName(String bedName) {
        this.bedName = bedName;
    }

    public String getBedNumber() {
        return bedNumber;
    }

    public void setBedNumber(String bedNumber) {
        this.bedNumber = bedNumber;
    }

    public String getFlatName() {
        return flatName;
    }

    public void setFlatName(String flatName) {
        this.flatName = flatName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLiveAreaName() {
        return liveAreaName;
    }

    public void setLiveAreaName(String liveAreaName) {
        this.liveAreaName = liveAreaName;
    }

    public boolean isNewFlag() {
        return newFlag;
    }

    public void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    public Object getOutTime() {
        return outTime;
    }

    public void setOutTime(Object outTime) {
        this.outTime = outTime;
    }

    public boolean isPoorFlag() {
        return poorFlag;
    }

    public void setPoorFlag(boolean poorFlag) {
        this.poorFlag = poorFlag;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getSchoolBedId() {
        return schoolBedId;
    }

    public void setSchoolBedId(int schoolBedId) {
        this.schoolBedId = schoolBedId;
    }

    public int getSchoolCampusId() {
        return schoolCampusId;
    }

    public void setSchoolCampusId(int schoolCampusId) {
        this.schoolCampusId = schoolCampusId;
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

    public int getSchoolFlatId() {
        return schoolFlatId;
    }

    public void setSchoolFlatId(int schoolFlatId) {
        this.schoolFlatId = schoolFlatId;
    }

    public int getSchoolFloorId() {
        return schoolFloorId;
    }

    public void setSchoolFloorId(int schoolFloorId) {
        this.schoolFloorId = schoolFloorId;
    }

    public int getSchoolGradeId() {
        return schoolGradeId;
    }

    public void setSchoolGradeId(int schoolGradeId) {
        this.schoolGradeId = schoolGradeId;
    }

    public String getSchoolGradeName() {
        return schoolGradeName;
    }

    public void setSchoolGradeName(String schoolGradeName) {
        this.schoolGradeName = schoolGradeName;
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

    public int getSchoolRoomId() {
        return schoolRoomId;
    }

    public void setSchoolRoomId(int schoolRoomId) {
        this.schoolRoomId = schoolRoomId;
    }

    public boolean isSpecialtyFlag() {
        return specialtyFlag;
    }

    public void setSpecialtyFlag(boolean specialtyFlag) {
        this.specialtyFlag = specialtyFlag;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The override shows that this getter also satisfies DialogList, so the list can read the
     * number without knowing this class.
     */
    @Override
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

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Returns realName rather than a separate field, so the displayed name follows setRealName; a
     * null realName gives a null display name.
     */
    @Override
    public String getDisName() {
        return realName;
    }

    @Override
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The parameter shadows the field, hence the explicit this; without it the assignment would
     * change nothing.
     */
    @Override
    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    /**
     * Same value as getUserId, so two records with equal userId report the same ID to the list.
     */
    @Override
    public int getID() {
        return userId;
    }
}
