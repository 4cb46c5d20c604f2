/*
 * Holds one location path (campus, living area, building, floor and room), each as an id paired
 * with a display name. There is only the default constructor, and no setter checks its value.
 */
package com.belvatia.hqb.javabeans;

public class scopesJson {
    /**
     * The first four fields begin with an upper-case letter and the rest do not, while the
     * accessors use lower camel case. Code that matches on field names therefore sees different
     * spellings from code that matches on accessor names.
     */
    private int SchoolCampusId;
    private String SchoolCampusName;
    private int SchoolLiveAreaID;
    private String SchoolLiveAreaName;
    private int schoolFlatId;
    private String schoolFlatName;
    private int schoolFloorId;
    private String schoolFloorName;
    private int schoolRoomId;
    private String schoolRoomName;

    public int getSchoolFlatId() {
        return schoolFlatId;
    }

    public void setSchoolFlatId(int schoolFlatId) {
        this.schoolFlatId = schoolFlatId;
    }

    public String getSchoolFlatName() {
        return schoolFlatName;
    }

    public void setSchoolFlatName(String schoolFlatName) {
        this.schoolFlatName = schoolFlatName;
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

    public String getSchoolRoomName() {
        return schoolRoomName;
    }

    public void setSchoolRoomName(String schoolRoomName) {
        this.schoolRoomName = schoolRoomName;
    }

    public int getSchoolCampusId() {
        return SchoolCampusId;
    }

    public void setSchoolCampusId(int schoolCampusId) {
        SchoolCampusId = schoolCampusId;
    }

    /**
     * The accessor pair for SchoolLiveAreaID is spelled LiveAreasID, so its property name matches
     * neither the field nor the living-area accessors in illegalUpload. Callers must use these
     * exact names.
     */
    public int getSchoolLiveAreasID() {
        return SchoolLiveAreaID;
    }

    public void setSchoolLiveAreasID(int schoolLiveAreaId) {
        SchoolLiveAreaID = schoolLiveAreaId;
    }

    public String getSchoolCampusName() {
        return SchoolCampusName;
    }

    public void setSchoolCampusName(String schoolCampusName) {
        SchoolCampusName = schoolCampusName;
    }

    public String getSchoolLiveAreasName() {
        return SchoolLiveAreaName;
    }

    public void setSchoolLiveAreasName(String schoolLiveAreaName) {
        SchoolLiveAreaName = schoolLiveAreaName;
    }
}
