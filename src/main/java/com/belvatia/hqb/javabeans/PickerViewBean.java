/*
 * Groups three small value types whose instances feed a picker view through the IPickerViewData
 * interface. Each type's getPickerViewText supplies the label shown for a row, while its id getter
 * lets the caller map the chosen row back to a key. room and floor label rows with their stored
 * name, and flat builds a composite label from three of its fields. The outer class has no members
 * and only serves as a namespace.
 */
package com.belvatia.hqb.javabeans;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * @ClassName PickerViewBean
 */
public class PickerViewBean {


    /**
     * Static, so rooms can be created without an outer PickerViewBean instance; the only
     * constructor sets both fields.
     */
    public static class room implements IPickerViewData {
        private int schoolRoomId;
        private String schoolRoomName;

        public room(int schoolRoomId, String schoolRoomName) {
            this.schoolRoomId = schoolRoomId;
            this.schoolRoomName = schoolRoomName;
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

        /**
         * The label is just the room name, so a null name yields a null label.
         */
        @Override
        public String getPickerViewText() {
            return schoolRoomName;
        }
    }

    /**
     * Same shape as room, labelled by the floor name.
     */
    public static class floor implements IPickerViewData {

        private int schoolFloorId;
        private String schoolFloorName;

        public floor(int schoolFloorId, String schoolFloorName) {
            this.schoolFloorId = schoolFloorId;
            this.schoolFloorName = schoolFloorName;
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

        @Override
        public String getPickerViewText() {
            return schoolFloorName;
        }
    }

    /**
     * The constructor sets only the flat id and name; the campus and live-area fields stay 0 or
     * null until their setters run.
     */
    public static class flat implements IPickerViewData {

        /**
         * These fields begin with a capital letter, so the setters assign them without this; the
         * parameters differ in case, so no shadowing occurs.
         */
        private int SchoolCampusId;
        private int SchoolLiveAreasID;
        private String SchoolCampusName;
        private String SchoolLiveAreasName;
        private int schoolFlatId;
        private String schoolFlatName;

        public flat(int schoolFlatId, String schoolFlatName) {
            this.schoolFlatId = schoolFlatId;
            this.schoolFlatName = schoolFlatName;
        }

        public int getSchoolCampusId() {
            return SchoolCampusId;
        }

        public void setSchoolCampusId(int schoolCampusId) {
            SchoolCampusId = schoolCampusId;
        }

        public int getSchoolLiveAreasID() {
            return SchoolLiveAreasID;
        }

        public void setSchoolLiveAreasID(int schoolLiveAreasID) {
            SchoolLiveAreasID = schoolLiveAreasID;
        }

        public String getSchoolCampusName() {
            return SchoolCampusName;
        }

        public void setSchoolCampusName(String schoolCampusName) {
            SchoolCampusName = schoolCampusName;
        }

        public String getSchoolLiveAreasName() {
            return SchoolLiveAreasName;
        }

        public void setSchoolLiveAreasName(String schoolLiveAreasName) {
            SchoolLiveAreasName = schoolLiveAreasName;
        }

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

        /**
         * Joins campus, live-area and flat names with hyphens; for example "North", "A" and "3"
         * give "North-A-3". String concatenation turns a null part into the text "null", so a flat
         * whose campus and area setters were never called shows as "null-null-3".
         */
        @Override
        public String getPickerViewText() {
            return SchoolCampusName + "-" + SchoolLiveAreasName + "-" + schoolFlatName;
        }
    }
}
