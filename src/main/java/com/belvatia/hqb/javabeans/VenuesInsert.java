/*
 * Holds twenty String properties, among them venue, user, time, device, college, grade and
 * department values, each read and written through its own getter and setter with no other logic.
 * With no declared constructor, the implicit one leaves every field null. Nothing validates or
 * relates fields, so a partly filled instance is kept exactly as given.
 */
package com.belvatia.hqb.javabeans;

public class VenuesInsert {

    private String orgIdentity;
    private String userName;
    private String userNumber;
    private String venuesName;
    /**
     * venuesId, userId, schoolCollegeId and schoolGradeId are Strings here, even though VenuesById
     * keeps its id and schoolCampusId as ints, so values crossing between the two classes need
     * converting, and a non-numeric id is accepted here.
     */
    private String venuesId;
    /**
     * appointmentTime, startTime and endTime are unparsed Strings; no check ties them together or
     * puts startTime before endTime.
     */
    private String appointmentTime;
    private String startTime;
    private String endTime;
    private String phone;
    private String useMark;
    /**
     * remake is its own property, read and written through getRemake and setRemake, and has no
     * link to the remark field of VenuesById.
     */
    private String remake;
    /**
     * VenuesById also has a typed devicesList, but here device data exists only as this one
     * String.
     */
    private String devicesJsonList;
    private String userId;
    private String schoolCollegeId;


    private String applyDepart;//申请部门
    private String departName;//部门名称
    private String schoolCollegeName;
    private String schoolGradeId;
    private String schoolGradeName;
    /**
     * useMarkDesc is set independently of useMark, and each id and name pair, such as
     * schoolCollegeId and schoolCollegeName, is likewise not kept in step, so a caller changing
     * one must change the other.
     */
    private String useMarkDesc;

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

    public String getVenuesName() {
        return venuesName;
    }

    public void setVenuesName(String venuesName) {
        this.venuesName = venuesName;
    }

    public String getVenuesId() {
        return venuesId;
    }

    public void setVenuesId(String venuesId) {
        this.venuesId = venuesId;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUseMark() {
        return useMark;
    }

    public void setUseMark(String useMark) {
        this.useMark = useMark;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public String getDevicesJsonList() {
        return devicesJsonList;
    }

    public void setDevicesJsonList(String devicesJsonList) {
        this.devicesJsonList = devicesJsonList;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSchoolCollegeId() {
        return schoolCollegeId;
    }

    public void setSchoolCollegeId(String schoolCollegeId) {
        this.schoolCollegeId = schoolCollegeId;
    }

    public String getSchoolCollegeName() {
        return schoolCollegeName;
    }

    public void setSchoolCollegeName(String schoolCollegeName) {
        this.schoolCollegeName = schoolCollegeName;
    }

    public String getSchoolGradeId() {
        return schoolGradeId;
    }

    public void setSchoolGradeId(String schoolGradeId) {
        this.schoolGradeId = schoolGradeId;
    }

    public String getSchoolGradeName() {
        return schoolGradeName;
    }

    public void setSchoolGradeName(String schoolGradeName) {
        this.schoolGradeName = schoolGradeName;
    }

    public String getApplyDepart() {
        return applyDepart;
    }

    public void setApplyDepart(String applyDepart) {
        this.applyDepart = applyDepart;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getUseMarkDesc() {
        return useMarkDesc;
    }

    public void setUseMarkDesc(String useMarkDesc) {
        this.useMarkDesc = useMarkDesc;
    }
}
