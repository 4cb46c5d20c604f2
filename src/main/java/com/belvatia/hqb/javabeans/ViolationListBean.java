/*
 * Holds thirty mutable properties for one entry: a user's id, number, card id, phone and name;
 * location ids and names from school and campus down to room and bed name; college and grade; a
 * type, image and note; and who added and last updated it and when. Every member is a plain getter
 * or setter, and there is no declared constructor, so a new instance has 0 in each int, false in
 * del and null in each String.
 */
package com.belvatia.hqb.javabeans;

public class ViolationListBean {

    /**
     * addTime and lastUpdateTime are kept as Strings with no parsing, so any ordering between them
     * is left to the caller.
     */
    private String addTime;
    private String addUserName;
    /**
     * A primitive boolean defaulting to false, exposed through isDel rather than getDel.
     */
    private boolean del;
    /**
     * discImage and discType are plain Strings; no format or allowed set of values is enforced.
     */
    private String discImage;
    private String discType;
    private int id;
    private String lastUpdateTime;
    /**
     * Updating the record through setters does not change lastUpdateUserName or lastUpdateTime by
     * itself; callers set those explicitly.
     */
    private String lastUpdateUserName;
    private String note;
    /**
     * schoolBedName has no matching bed id field, unlike the room, floor and flat levels, so
     * within this class the bed is identified only by this name.
     */
    private String schoolBedName;
    /**
     * Each location level keeps its id and name as separate fields, for example schoolCampusId and
     * schoolCampusName; setting one never updates the other, so a record can carry an id and a
     * name that disagree.
     */
    private int schoolCampusId;
    private String schoolCampusName;
    private int schoolCollegeId;
    private String schoolCollegeName;
    private int schoolFlatId;
    private String schoolFlatName;
    private int schoolFloorId;
    private String schoolFloorName;
    private int schoolGradeId;
    private String schoolGradeName;
    /**
     * schoolId has no matching name field, so only the numeric id of the school is held.
     */
    private int schoolId;
    private int schoolLiveAreaId;
    private String schoolLiveAreaName;
    private int schoolRoomId;
    private String schoolRoomName;
    /**
     * userCardId and userNumber are Strings while userId is an int, so only userId defaults to 0
     * and the other two start as null.
     */
    private String userCardId;
    /**
     * An unset userId reads 0, the same as an explicitly stored 0, so callers cannot tell the two
     * apart from this field alone.
     */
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

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public String getDiscImage() {
        return discImage;
    }

    public void setDiscImage(String discImage) {
        this.discImage = discImage;
    }

    public String getDiscType() {
        return discType;
    }

    public void setDiscType(String discType) {
        this.discType = discType;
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

    public String getUserCardId() {
        return userCardId;
    }

    public void setUserCardId(String userCardId) {
        this.userCardId = userCardId;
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
