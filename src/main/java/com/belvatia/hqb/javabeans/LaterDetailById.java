/*
 * Mutable record of one entry: the person it concerns (user id, name, number, phone, head image),
 * an int type code, a contact phone, a booking time, two free-text fields reason and gone, the
 * name in addUserName, and the names of campus, live area, college, flat, grade, room and bed.
 * Everything is read and written through plain getters and setters with no checks, so the record
 * holds whatever its caller sets.
 */
package com.belvatia.hqb.javabeans;

/**
 * Has only the implicit no-argument constructor, so every field starts unset (ints at 0,
 * references null) until the setters fill it.
 */
public class LaterDetailById {

    /**
     * The record's own id, kept separate from userId; the two are set independently.
     */
    private int id;
    private int userId;
    private String userName;
    private String userNumber;
    private String userPhone;
    /**
     * Kept as a raw int code. Nothing here limits its range or maps it to text, so any int is
     * accepted.
     */
    private int stayType;
    private String contactPhone;
    /**
     * Held as a String, so no date parsing or format check happens here.
     */
    private String bookTime;
    private String reason;
    private String gone;
    private String addUserName;
    private String schoolLiveAreaName;
    private String schoolCampusName;
    private String education;
    /**
     * Campus is the only placement with a numeric id here; every other placement field is a name
     * only.
     */
    private int schoolCampusId;
    private String schoolCollegeName;
    private String schoolFlatName;
    private String schoolGradeName;
    private String schoolRoomName;
    private String schoolBedName;
    private String userHeadImg;

    public String getAddUserName() {
        return addUserName;
    }

    public void setAddUserName(String addUserName) {
        this.addUserName = addUserName;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * Returns the stored text unchanged, or null if setGone was never called.
     */
    public String getGone() {
        return gone;
    }

    public void setGone(String gone) {
        this.gone = gone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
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

    public String getSchoolFlatName() {
        return schoolFlatName;
    }

    public void setSchoolFlatName(String schoolFlatName) {
        this.schoolFlatName = schoolFlatName;
    }

    public String getSchoolGradeName() {
        return schoolGradeName;
    }

    public void setSchoolGradeName(String schoolGradeName) {
        this.schoolGradeName = schoolGradeName;
    }

    public String getSchoolLiveAreaName() {
        return schoolLiveAreaName;
    }

    public void setSchoolLiveAreaName(String schoolLiveAreaName) {
        this.schoolLiveAreaName = schoolLiveAreaName;
    }

    public String getSchoolRoomName() {
        return schoolRoomName;
    }

    public void setSchoolRoomName(String schoolRoomName) {
        this.schoolRoomName = schoolRoomName;
    }

    public int getStayType() {
        return stayType;
    }

    public void setStayType(int stayType) {
        this.stayType = stayType;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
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
