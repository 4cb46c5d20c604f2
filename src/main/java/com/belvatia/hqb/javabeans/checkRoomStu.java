/*
 * Describes one bed in a room under check: the bed, the student on it with contact details, and
 * the check types that can be chosen for that student. An empty bed is told apart only by userId
 * being -1. The selection state lives in the check flag of each type, so the list also records
 * what was picked.
 */
package com.belvatia.hqb.javabeans;

import java.util.List;

/**
 * One bed row of the room check. userId -1 marks an empty bed, which has no types.
 */
public class checkRoomStu {

    private String schoolBedName;
    private long schoolBedID;
    /**
     * Compare with -1 before reading name, phone or typeList; a long defaults to 0, so a row built
     * without setUserId is not marked empty.
     */
    private long userId;
    private String name;
    private String phone;
    private String photo;
    private String number;
    /**
     * The field and the nested class share the name typeList, which Java allows because types and
     * variables live in separate namespaces.
     */
    private List<typeList> typeList;

    public String getSchoolBedName() {
        return schoolBedName;
    }

    public void setSchoolBedName(String schoolBedName) {
        this.schoolBedName = schoolBedName;
    }

    public long getSchoolBedID() {
        return schoolBedID;
    }

    public void setSchoolBedID(long schoolBedID) {
        this.schoolBedID = schoolBedID;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<typeList> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<typeList> typeList) {
        this.typeList = typeList;
    }

    /**
     * One check type offered for the student; check marks the chosen one.
     */
    public static class typeList {

        private boolean check;
        private String itemValue;
        private String itemName;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getItemValue() {
            return itemValue;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }
}
