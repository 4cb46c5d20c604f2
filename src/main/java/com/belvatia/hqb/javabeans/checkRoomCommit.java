/*
 * Holds a check date, campus, live-area, flat and room names and ids, and a list of
 * checkRoomUploadLower entries, each reached through a plain getter and setter with no other
 * logic; checkDate is an unparsed String.
 */
package com.belvatia.hqb.javabeans;

import java.util.List;

public class checkRoomCommit {

    private String checkDate;
    private String schoolCampusName;
    private String schoolLiveAreaName;
    private String schoolFlatName;
    private String schoolRoomName;
    /**
     * This list holds checkRoomUploadLower objects, not Strings; the getter returns the stored
     * list itself, so a caller's changes to it are seen here, and it reads null until set.
     */
    private List<checkRoomUploadLower> jsonStrList;
    /**
     * Unlike ToBeCommitAll, no floor id is held here.
     */
    private int schoolCampusId;
    /**
     * The accessor pair is getSchoolLiveareaId and setSchoolLiveareaId, with a lower-case a, while
     * the name pair is getSchoolLiveAreaName, so code that matches property names must use each
     * spelling exactly.
     */
    private int schoolLiveareaId;
    private int schoolFlatId;
    private int schoolRoomId;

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

    public List<checkRoomUploadLower> getJsonStrList() {
        return jsonStrList;
    }

    public void setJsonStrList(List<checkRoomUploadLower> jsonStrList) {
        this.jsonStrList = jsonStrList;
    }
}
