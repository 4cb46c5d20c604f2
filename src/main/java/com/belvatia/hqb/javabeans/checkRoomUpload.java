/*
 * Holds one room's check record as twelve mutable fields: campus, live-area, flat and room ids
 * with their names, a check date, a JSON payload kept as raw text, and a save flag. An instance is
 * built either in one step through the full constructor, or empty through the no-arg constructor
 * and then filled by setters. Nothing validates or converts the values, so the date and the JSON
 * stay exactly the strings the caller supplies.
 */
package com.belvatia.hqb.javabeans;

public class checkRoomUpload {
    /**
     * A boxed Long, unlike the int ids below, so it can be null. The no-arg constructor leaves it
     * null while the int ids start at 0.
     */
    private Long ID;
    private int schoolCampusId;
    private int schoolLiveareaId;
    private int schoolFlatId;
    private int schoolRoomId;
    private String schoolRoomName;
    private String checkDate;
    /**
     * Never parsed here; getJsonStrList returns exactly the string last stored.
     */
    private String jsonStrList;
    private boolean isCanSave;
    private String schoolCampusName;
    private String schoolLiveAreaName;
    private String schoolFlatName;


    /**
     * Arguments are positional and neighbours share types: four ints, then Strings around a
     * boolean. Swapping two of them still compiles, so call sites must follow this order: the ids,
     * then room name, check date, JSON, save flag, and finally the campus, live-area and flat
     * names.
     */
    public checkRoomUpload(Long ID, int schoolCampusId, int schoolLiveareaId, int schoolFlatId,
                           int schoolRoomId, String schoolRoomName, String checkDate,
                           String jsonStrList, boolean isCanSave, String schoolCampusName,
                           String schoolLiveAreaName, String schoolFlatName) {
        this.ID = ID;
        this.schoolCampusId = schoolCampusId;
        this.schoolLiveareaId = schoolLiveareaId;
        this.schoolFlatId = schoolFlatId;
        this.schoolRoomId = schoolRoomId;
        this.schoolRoomName = schoolRoomName;
        this.checkDate = checkDate;
        this.jsonStrList = jsonStrList;
        this.isCanSave = isCanSave;
        this.schoolCampusName = schoolCampusName;
        this.schoolLiveAreaName = schoolLiveAreaName;
        this.schoolFlatName = schoolFlatName;
    }

    public checkRoomUpload() {

    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public int getSchoolCampusId() {
        return schoolCampusId;
    }

    public void setSchoolCampusId(int schoolCampusId) {
        this.schoolCampusId = schoolCampusId;
    }

    public int getSchoolLiveareaId() {
        return schoolLiveareaId;
    }

    public void setSchoolLiveareaId(int schoolLiveareaId) {
        this.schoolLiveareaId = schoolLiveareaId;
    }

    public int getSchoolFlatId() {
        return schoolFlatId;
    }

    public void setSchoolFlatId(int schoolFlatId) {
        this.schoolFlatId = schoolFlatId;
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

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getJsonStrList() {
        return jsonStrList;
    }

    public void setJsonStrList(String jsonStrList) {
        this.jsonStrList = jsonStrList;
    }

    /**
     * The getter is getIsCanSave rather than isCanSave, so JavaBeans introspection reports a
     * property named isCanSave. Renaming these accessors changes that property name.
     */
    public boolean getIsCanSave() {
        return isCanSave;
    }

    public void setIsCanSave(boolean canSave) {
        isCanSave = canSave;
    }

    public String getSchoolCampusName() {
        return schoolCampusName;
    }

    public void setSchoolCampusName(String schoolCampusName) {
        this.schoolCampusName = schoolCampusName;
    }

    public String getSchoolLiveAreaName() {
        return schoolLiveAreaName;
    }

    public void setSchoolLiveAreaName(String schoolLiveAreaName) {
        this.schoolLiveAreaName = schoolLiveAreaName;
    }

    public String getSchoolFlatName() {
        return schoolFlatName;
    }

    public void setSchoolFlatName(String schoolFlatName) {
        this.schoolFlatName = schoolFlatName;
    }
}
