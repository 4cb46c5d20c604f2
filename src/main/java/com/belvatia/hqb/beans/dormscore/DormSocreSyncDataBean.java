/*
 * Holds one dorm marking record as plain mutable state. It stores integer ids for the campus, live
 * area, flat, floor, room and semester, two template ids, three free strings (sycnTime, photoes,
 * recordTime), and two lists of marks: one for the room as a whole and one per bed. Nothing is
 * computed or checked, and every value is returned exactly as it was set. Room marks and bed marks
 * use the same pair of fields, scoreTemplateId and score.
 */
package com.belvatia.hqb.beans.dormscore;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every int at 0 and every
 * String and list at null until a setter runs.
 */
public class DormSocreSyncDataBean {
    /**
     * bedMarkList : [{"bedId":0,"list":[{"scoreTemplateId":0,"score":""}],"name":""}]
     * roomMarkList : [{"scoreTemplateId":0,"score":""}]
     * apartmentMarkTemplateId : 0
     * sycnTime :
     * levelTemplateId : 0
     * photoes :
     * recordTime :
     * schoolCampusId : 0
     * schoolFlatId : 0
     * schoolFloorId : 0
     * schoolLiveAreaId : 0
     * schoolRoomId : 0
     * schoolSemesterId : 0
     */

    private int apartmentMarkTemplateId;
    /**
     * Time values stay raw strings, and no format is parsed or enforced, so an empty string or
     * null passes through unchanged.
     */
    private String sycnTime;
    private int levelTemplateId;
    /**
     * This is a single String, so the code that sets it must encode any group of several photos
     * into that one value.
     */
    private String photoes;
    private String recordTime;
    /**
     * The ids are primitive ints, so one that was never set reads as 0, and 0 cannot be told apart
     * from an id that was not supplied.
     */
    private int schoolCampusId;
    private int schoolFlatId;
    private int schoolFloorId;
    private int schoolLiveAreaId;
    private int schoolRoomId;
    private int schoolSemesterId;
    private List<RoomMarkListBean> roomMarkList;
    private List<BedMarkListBean> bedMarkList;

    public int getApartmentMarkTemplateId() {
        return apartmentMarkTemplateId;
    }

    public void setApartmentMarkTemplateId(int apartmentMarkTemplateId) {
        this.apartmentMarkTemplateId = apartmentMarkTemplateId;
    }

    public String getSycnTime() {
        return sycnTime;
    }

    public void setSycnTime(String sycnTime) {
        this.sycnTime = sycnTime;
    }

    public int getLevelTemplateId() {
        return levelTemplateId;
    }

    public void setLevelTemplateId(int levelTemplateId) {
        this.levelTemplateId = levelTemplateId;
    }

    public String getPhotoes() {
        return photoes;
    }

    public void setPhotoes(String photoes) {
        this.photoes = photoes;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public int getSchoolCampusId() {
        return schoolCampusId;
    }

    public void setSchoolCampusId(int schoolCampusId) {
        this.schoolCampusId = schoolCampusId;
    }

    public int getSchoolFlatId() {
        return schoolFlatId;
    }

    public void setSchoolFlatId(int schoolFlatId) {
        this.schoolFlatId = schoolFlatId;
    }

    public int getSchoolFloorId() {
        return schoolFloorId;
    }

    public void setSchoolFloorId(int schoolFloorId) {
        this.schoolFloorId = schoolFloorId;
    }

    public int getSchoolLiveAreaId() {
        return schoolLiveAreaId;
    }

    public void setSchoolLiveAreaId(int schoolLiveAreaId) {
        this.schoolLiveAreaId = schoolLiveAreaId;
    }

    public int getSchoolRoomId() {
        return schoolRoomId;
    }

    public void setSchoolRoomId(int schoolRoomId) {
        this.schoolRoomId = schoolRoomId;
    }

    public int getSchoolSemesterId() {
        return schoolSemesterId;
    }

    public void setSchoolSemesterId(int schoolSemesterId) {
        this.schoolSemesterId = schoolSemesterId;
    }

    /**
     * The list getters return the stored list itself, so changes made through the returned list
     * change this record. Either list may be null if its setter was never called.
     */
    public List<BedMarkListBean> getBedMarkList() {
        return bedMarkList;
    }

    public void setBedMarkList(List<BedMarkListBean> bedMarkList) {
        this.bedMarkList = bedMarkList;
    }

    public List<RoomMarkListBean> getRoomMarkList() {
        return roomMarkList;
    }

    public void setRoomMarkList(List<RoomMarkListBean> roomMarkList) {
        this.roomMarkList = roomMarkList;
    }

    /**
     * A room-level mark. The score is a String, so values such as "" or "8.5" are kept exactly as
     * given, and any numeric check or conversion is left to the caller.
     */
    public static class RoomMarkListBean {
        /**
         * scoreTemplateId : 0
         * score :
         */

        private int scoreTemplateId;
        private String score;

        public int getScoreTemplateId() {
            return scoreTemplateId;
        }

        public void setScoreTemplateId(int scoreTemplateId) {
            this.scoreTemplateId = scoreTemplateId;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

    /**
     * Marks for one bed: bedId and name identify the bed, and list carries one ListBean per marked
     * item. For example, a bed scored on three templates has a list of three entries.
     */
    public static class BedMarkListBean {
        /**
         * bedId : 0
         * list : [{"scoreTemplateId":0,"score":""}]
         * name :
         */

        private int bedId;
        private String name;
        private List<BedMarkListBean.ListBean> list;

        public int getBedId() {
            return bedId;
        }

        public void setBedId(int bedId) {
            this.bedId = bedId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<BedMarkListBean.ListBean> getList() {
            return list;
        }

        public void setList(List<BedMarkListBean.ListBean> list) {
            this.list = list;
        }

        /**
         * This class has the same two fields as RoomMarkListBean but is a separate type. The two
         * are not assignable to each other, so moving marks between them means copying field by
         * field.
         */
        public static class ListBean {
            /**
             * scoreTemplateId : 0
             * score :
             */

            private int scoreTemplateId;
            private String score;

            public int getScoreTemplateId() {
                return scoreTemplateId;
            }

            public void setScoreTemplateId(int scoreTemplateId) {
                this.scoreTemplateId = scoreTemplateId;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
