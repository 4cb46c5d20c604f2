/*
 * Holds the full detail of one venue appointment as fields with getters and setters: who applied,
 * the time slot and the devices booked with it. Only the default constructor exists, so ints read
 * 0 and references read null until a parser or caller sets them. Nothing here checks that the
 * fields agree with each other, such as startTime falling before endTime, so any such check is
 * left to callers.
 */
package com.belvatia.hqb.javabeans;

import java.util.List;

/**
 * One venue appointment (venuesAppointment/findById). appointStatus runs 1 to 4, as the
 * detail screen switches on it.
 */
public class FindVenuesDetail {

    /**
     * id and venuesId are separate numbers: the first identifies this appointment and the second
     * the venue it books.
     */
    private int id;
    private int venuesId;
    private String venuesName;
    /**
     * A status that was never set reads 0, which lies outside the 1 to 4 range the detail screen
     * switches on.
     */
    private int appointStatus;
    /**
     * Every time field is kept as text, so compare or format the times only after parsing them.
     */
    private String appointmentTime;
    private String startTime;
    private String endTime;
    private String userName;
    private String phone;
    private String applyDepart;
    private String departName;
    private String orgIdentity;
    private String useMark;
    private String useMarkDesc;
    /**
     * Its getter and setter follow the name remake as it stands.
     */
    private String remake;
    private String badRecord;
    /**
     * Each entry carries only a name; the list is null until set.
     */
    private List<DevicesListBean> devicesList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVenuesId() {
        return venuesId;
    }

    public void setVenuesId(int venuesId) {
        this.venuesId = venuesId;
    }

    public String getVenuesName() {
        return venuesName;
    }

    public void setVenuesName(String venuesName) {
        this.venuesName = venuesName;
    }

    public int getAppointStatus() {
        return appointStatus;
    }

    public void setAppointStatus(int appointStatus) {
        this.appointStatus = appointStatus;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getUseMark() {
        return useMark;
    }

    public void setUseMark(String useMark) {
        this.useMark = useMark;
    }

    public String getUseMarkDesc() {
        return useMarkDesc;
    }

    public void setUseMarkDesc(String useMarkDesc) {
        this.useMarkDesc = useMarkDesc;
    }

    public String getRemake() {
        return remake;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public String getBadRecord() {
        return badRecord;
    }

    public void setBadRecord(String badRecord) {
        this.badRecord = badRecord;
    }

    public List<DevicesListBean> getDevicesList() {
        return devicesList;
    }

    public void setDevicesList(List<DevicesListBean> devicesList) {
        this.devicesList = devicesList;
    }

    /**
     * One device booked with the venue.
     */
    public static class DevicesListBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
