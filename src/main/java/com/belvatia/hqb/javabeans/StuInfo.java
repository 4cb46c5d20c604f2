/*
 * Mutable person record holding ids, names, phone, card id, number and head image URL. It is built
 * either all at once by the eleven-argument constructor or empty and then filled through setters.
 * Getters return fields unchanged and nothing is validated.
 */
package com.belvatia.hqb.javabeans;

/**
 * @ClassName StuInfo
 */

public class StuInfo {
    /**
     * Boxed Long, so it can be null, as can userId; the college and grade ids are ints and read 0
     * when unset.
     */
    private Long id;//id
    private String headImgUrl;//头像
    private int schoolCollegeId;//学院的id
    private String schoolGradeName;//年级名称
    private Long userId;//用户ID
    /**
     * Stored as given; nothing here checks its format or length.
     */
    private String userCardId;//身份证
    private String userName;//姓名
    private String userPhone;//手机号
    private String schoolCollegeName;//学院名称
    private int schoolGradeId;//年级ID
    private String userNumber;//学号

    /**
     * Arguments follow field order, with the two ints third and tenth. Swapping adjacent String
     * arguments such as userName and userPhone still compiles but stores each value in the other
     * field.
     */
    public StuInfo(Long id, String headImgUrl, int schoolCollegeId, String schoolGradeName, Long userId, String userCardId, String userName, String userPhone, String schoolCollegeName, int schoolGradeId, String userNumber) {
        this.id = id;
        this.headImgUrl = headImgUrl;
        this.schoolCollegeId = schoolCollegeId;
        this.schoolGradeName = schoolGradeName;
        this.userId = userId;
        this.userCardId = userCardId;
        this.userName = userName;
        this.userPhone = userPhone;
        this.schoolCollegeName = schoolCollegeName;
        this.schoolGradeId = schoolGradeId;
        this.userNumber = userNumber;
    }

    /**
     * Leaves every reference field null and both int ids 0.
     */
    public StuInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getSchoolCollegeId() {
        return schoolCollegeId;
    }

    public void setSchoolCollegeId(int schoolCollegeId) {
        this.schoolCollegeId = schoolCollegeId;
    }

    public String getSchoolGradeName() {
        return schoolGradeName;
    }

    public void setSchoolGradeName(String schoolGradeName) {
        this.schoolGradeName = schoolGradeName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserCardId() {
        return userCardId;
    }

    public void setUserCardId(String userCardId) {
        this.userCardId = userCardId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getSchoolCollegeName() {
        return schoolCollegeName;
    }

    public void setSchoolCollegeName(String schoolCollegeName) {
        this.schoolCollegeName = schoolCollegeName;
    }

    public int getSchoolGradeId() {
        return schoolGradeId;
    }

    public void setSchoolGradeId(int schoolGradeId) {
        this.schoolGradeId = schoolGradeId;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }
}
