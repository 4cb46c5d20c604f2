/*
 * Carries one venue's details together with its device and opening-time entries as plain mutable
 * properties, with no constructor logic, checks or derived values. Devices and opening times
 * appear twice: as the String fields devicesJsonList and openTimeJsonList, and as the typed lists
 * devicesList and openTimeList. Nothing in the class fills one from the other, so whichever side a
 * caller sets is the only side that changes. Each of the two nested static classes holds one list
 * entry and links back to a venue only through its own venuesId int.
 */
package com.belvatia.hqb.javabeans;

import java.util.List;

public class VenuesById {

    private String addTime;
    private String address;
    /**
     * advanceDay, cycleType, onceDuration and peopleNumber are plain ints with no range check, so
     * 0 or negative values are stored as given.
     */
    private int advanceDay;
    private String appointmentDate;
    private String coverImgUrl;
    private int cycleType;
    /**
     * del, fullStaus and status are primitive booleans, so an instance not yet set reads false
     * rather than null, and their getters use the is prefix (isDel, isFullStaus, isStatus) instead
     * of get.
     */
    private boolean del;
    /**
     * Changing this String does not update devicesList; if both are read, a caller must keep them
     * in step.
     */
    private String devicesJsonList;
    private boolean fullStaus;
    /**
     * A primitive int, so an unset id reads 0; VenuesInsert stores its venuesId as a String, so
     * matching the two needs a conversion.
     */
    private int id;
    private String lastUpdateTime;
    private int onceDuration;
    /**
     * Independent of openTimeList in the same way that devicesJsonList is independent of
     * devicesList.
     */
    private String openTimeJsonList;
    private int peopleNumber;
    private String phone;
    private String remark;
    private int schoolCampusId;
    private String schoolCampusName;
    private int schoolId;
    private boolean status;
    private int venuesAreaId;
    private String venuesImgUrl;
    private String venuesName;
    private int venuesTypeId;
    /**
     * The list getters return the stored list itself, not a copy, so changes a caller makes
     * through the returned list are seen by this object, and a list that was never set reads null.
     */
    private List<DevicesListBean> devicesList;
    private List<OpenTimeListBean> openTimeList;
    /**
     * The wildcard element type lets any List be stored, but code using the getter can read
     * elements only as Object and cannot add anything but null without a cast.
     */
    private List<?> outTimeQuantumList;
    private List<?> timeQuantumList;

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

    public List<DevicesListBean> getDevicesList() {
        return devicesList;
    }

    public void setDevicesList(List<DevicesListBean> devicesList) {
        this.devicesList = devicesList;
    }

    public List<OpenTimeListBean> getOpenTimeList() {
        return openTimeList;
    }

    public void setOpenTimeList(List<OpenTimeListBean> openTimeList) {
        this.openTimeList = openTimeList;
    }

    public List<?> getOutTimeQuantumList() {
        return outTimeQuantumList;
    }

    public void setOutTimeQuantumList(List<?> outTimeQuantumList) {
        this.outTimeQuantumList = outTimeQuantumList;
    }

    public List<?> getTimeQuantumList() {
        return timeQuantumList;
    }

    public void setTimeQuantumList(List<?> timeQuantumList) {
        this.timeQuantumList = timeQuantumList;
    }

    /**
     * Declared static, so an entry can be created without a VenuesById instance; its venuesId is a
     * separate int that nothing checks against the enclosing venue's id.
     */
    public static class DevicesListBean {

        private int id;
        private String name;
        private int venuesId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getVenuesId() {
            return venuesId;
        }

        public void setVenuesId(int venuesId) {
            this.venuesId = venuesId;
        }
    }

    /**
     * startTime and endTime are free Strings with no format or ordering check, so an entry whose
     * end comes before its start is stored as given.
     */
    public static class OpenTimeListBean {

        private String endTime;
        private int id;
        private String startTime;
        private int venuesId;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getVenuesId() {
            return venuesId;
        }

        public void setVenuesId(int venuesId) {
            this.venuesId = venuesId;
        }
    }
}
