/*
 * Plain bean for one venue record: address, contact, capacity, booking limits, campus and school
 * ids, images, and status flags. Open times, devices and time quanta appear both as strings and as
 * list or Object fields, which are stored side by side with no conversion between them here.
 */
package com.belvatia.hqb.javabeans;

import java.util.List;

public class FindVenuseList {

    private String addTime;
    private String address;
    private int advanceDay;//预约天数
    private String appointmentDate;//预约时间
    private String coverImgUrl;//展示的图片
    private int cycleType;//周期
    /**
     * Booleans and ints default to false and 0 until a setter runs.
     */
    private boolean del;
    /**
     * A raw string kept separately from devicesList; neither field is derived from the other.
     */
    private String devicesJsonList;
    private boolean fullStaus;//是否全额
    private int id;
    private String lastUpdateTime;
    private int onceDuration;//一次预约天数
    /**
     * A raw string kept separately from openTimeList.
     */
    private String openTimeJsonList;
    /**
     * Declared as Object, so callers must check its type and cast before use.
     */
    private Object openTimeList;
    private int peopleNumber;//可容纳人数
    private String phone;
    private String remark;
    private int schoolCampusId;
    private String schoolCampusName;
    private int schoolId;
    private boolean status;//是否可用
    /**
     * Declared as a String, while outTimeQuantumList is a List.
     */
    private String timeQuantumList;
    private int venuesAreaId;
    private String venuesImgUrl;//详情图片
    private String venuesName;//场馆名字
    private int venuesTypeId;
    /**
     * Wildcard element types: elements read back as Object and need casting.
     */
    private List<?> devicesList;
    private List<?> outTimeQuantumList;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAdvanceDay() {
        return advanceDay;
    }

    public void setAdvanceDay(int advanceDay) {
        this.advanceDay = advanceDay;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public int getCycleType() {
        return cycleType;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public String getDevicesJsonList() {
        return devicesJsonList;
    }

    public void setDevicesJsonList(String devicesJsonList) {
        this.devicesJsonList = devicesJsonList;
    }

    /**
     * The getter follows the field name fullStaus.
     */
    public boolean isFullStaus() {
        return fullStaus;
    }

    public void setFullStaus(boolean fullStaus) {
        this.fullStaus = fullStaus;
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

    public int getOnceDuration() {
        return onceDuration;
    }

    public void setOnceDuration(int onceDuration) {
        this.onceDuration = onceDuration;
    }

    public String getOpenTimeJsonList() {
        return openTimeJsonList;
    }

    public void setOpenTimeJsonList(String openTimeJsonList) {
        this.openTimeJsonList = openTimeJsonList;
    }

    /**
     * Returns whatever object was stored, with no type check.
     */
    public Object getOpenTimeList() {
        return openTimeList;
    }

    /**
     * Accepts any object, null included.
     */
    public void setOpenTimeList(Object openTimeList) {
        this.openTimeList = openTimeList;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getTimeQuantumList() {
        return timeQuantumList;
    }

    public void setTimeQuantumList(String timeQuantumList) {
        this.timeQuantumList = timeQuantumList;
    }


    public int getVenuesAreaId() {
        return venuesAreaId;
    }

    public void setVenuesAreaId(int venuesAreaId) {
        this.venuesAreaId = venuesAreaId;
    }

    public String getVenuesImgUrl() {
        return venuesImgUrl;
    }

    public void setVenuesImgUrl(String venuesImgUrl) {
        this.venuesImgUrl = venuesImgUrl;
    }

    public String getVenuesName() {
        return venuesName;
    }

    public void setVenuesName(String venuesName) {
        this.venuesName = venuesName;
    }

    public int getVenuesTypeId() {
        return venuesTypeId;
    }

    public void setVenuesTypeId(int venuesTypeId) {
        this.venuesTypeId = venuesTypeId;
    }

    /**
     * Returns the stored reference itself, so changes made through it show in this bean.
     */
    public List<?> getDevicesList() {
        return devicesList;
    }

    /**
     * Keeps the given list reference; no copy is made.
     */
    public void setDevicesList(List<?> devicesList) {
        this.devicesList = devicesList;
    }

    /**
     * Returns the stored reference, which is null until set.
     */
    public List<?> getOutTimeQuantumList() {
        return outTimeQuantumList;
    }

    /**
     * Keeps the given reference as passed, like setDevicesList.
     */
    public void setOutTimeQuantumList(List<?> outTimeQuantumList) {
        this.outTimeQuantumList = outTimeQuantumList;
    }
}
