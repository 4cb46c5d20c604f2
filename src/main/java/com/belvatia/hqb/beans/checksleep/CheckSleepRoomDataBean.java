/*
 * A plain data holder with six private fields and a getter and setter pair for each, with no
 * logic. The int ids read 0 until set, and the String fields stay null.
 */
package com.belvatia.hqb.beans.checksleep;

public class CheckSleepRoomDataBean {
    private int userId;
    private String bedName;
    private String number;
    private int schoolBedId;
    private String realName;
    private int apartmentCheckRoomTypeId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getBedName() {
        return bedName;
    }

    public void setBedName(String bedName) {
        this.bedName = bedName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getSchoolBedId() {
        return schoolBedId;
    }

    public void setSchoolBedId(int schoolBedId) {
        this.schoolBedId = schoolBedId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getApartmentCheckRoomTypeId() {
        return apartmentCheckRoomTypeId;
    }

    public void setApartmentCheckRoomTypeId(int apartmentCheckRoomTypeId) {
        this.apartmentCheckRoomTypeId = apartmentCheckRoomTypeId;
    }
}
