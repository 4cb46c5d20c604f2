/*
 * Holds one student's profile with where they live and what they study, as flat pairs of an id and
 * a display name for each level: campus, live area, flat, floor, room and bed, then college and
 * grade. The nested user record holds identity and contact data. Both classes are Serializable, so
 * the whole object, nested record included, can go into an Intent or an event without conversion.
 * Any field type added here must be Serializable too.
 */
package com.belvatia.hqb.javabeans;

import java.io.Serializable;

/**
 * A student with accommodation, college and class (user/findById). It travels as an Intent
 * extra and as an EventBus event. distinguishType is not in the JSON: the picker sets how the
 * student was found (0 face, 1 manual search, 2 room list). sex 0 means female.
 */
public class StudentBaseInfo implements Serializable {

    /**
     * Java serialization writes this nested record along with the outer object, so it must stay
     * Serializable or writing the student fails with NotSerializableException.
     */
    private UserdetailBean userdetail;
    /**
     * A freshly parsed object reads 0 here, the value the class comment gives to face recognition,
     * so the manual-search and room-list paths must set it explicitly.
     */
    private int distinguishType;
    /**
     * An int defaults to 0, so a sex missing from the data reads as female.
     */
    private int sex;
    private String major;
    /**
     * A missing key leaves this false.
     */
    private boolean status;
    private String education;
    /**
     * Each id field is an int, so a missing id reads 0 rather than null, while the paired name
     * fields stay null instead.
     */
    private int schoolCampusId;
    private String schoolCampusName;
    private int liveAreaId;
    /**
     * The name fields follow no single pattern (liveArea, flat, schoolFloorName, roomName); keep
     * each as it is, since the field names are what tie them to the server's keys.
     */
    private String liveArea;
    private int schoolFlatId;
    private String flat;
    private int schoolFloorId;
    private String schoolFloorName;
    private int schoolRoomId;
    private String roomName;
    private String houseType;
    private int schoolBedId;
    private String bedName;
    private int collegeId;
    private String college;
    private int gradeId;
    private String grade;

    /**
     * Returns null when no user record was set, so callers reading the name or number through it
     * should check first.
     */
    public UserdetailBean getUserdetail() {
        return userdetail;
    }

    public void setUserdetail(UserdetailBean userdetail) {
        this.userdetail = userdetail;
    }

    public int getDistinguishType() {
        return distinguishType;
    }

    public void setDistinguishType(int distinguishType) {
        this.distinguishType = distinguishType;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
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

    public int getLiveAreaId() {
        return liveAreaId;
    }

    public void setLiveAreaId(int liveAreaId) {
        this.liveAreaId = liveAreaId;
    }

    public String getLiveArea() {
        return liveArea;
    }

    public void setLiveArea(String liveArea) {
        this.liveArea = liveArea;
    }

    public int getSchoolFlatId() {
        return schoolFlatId;
    }

    public void setSchoolFlatId(int schoolFlatId) {
        this.schoolFlatId = schoolFlatId;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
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

    public int getSchoolRoomId() {
        return schoolRoomId;
    }

    public void setSchoolRoomId(int schoolRoomId) {
        this.schoolRoomId = schoolRoomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public int getSchoolBedId() {
        return schoolBedId;
    }

    public void setSchoolBedId(int schoolBedId) {
        this.schoolBedId = schoolBedId;
    }

    public String getBedName() {
        return bedName;
    }

    public void setBedName(String bedName) {
        this.bedName = bedName;
    }

    public int getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(int collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * The user record of the student.
     */
    public static class UserdetailBean implements Serializable {

        /**
         * This is the user's id, separate from the bed, room and other location ids of the outer
         * object.
         */
        private int id;
        private int schoolId;
        private String realName;
        private String number;
        private String phone;
        /**
         * cardId and phone travel with the object wherever it is passed, since serialization
         * copies every non-transient field.
         */
        private String cardId;
        /**
         * A plain string; nothing here checks that it holds a usable address.
         */
        private String headImgUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }
    }
}
