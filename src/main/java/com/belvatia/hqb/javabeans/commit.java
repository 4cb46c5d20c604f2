/*
 * Gathers one room-scoring submission: template, campus, live-area, flat, floor, room and semester
 * ids, a total score and deduction reason, photo and time strings, plus two lists of per-item
 * scores. Room-level items sit in roomMarkList as RoomMarkListBean entries. Bed-level items sit in
 * bedMarkList, where each BedMarkListBean carries a bed id, a name, a reason and its own ListBean
 * scores. Values are stored as given; nothing here sums scores or checks ids.
 */
package com.belvatia.hqb.javabeans;

import java.util.ArrayList;
import java.util.List;

public class commit {

    private int apartmentMarkTemplateId;
    private int levelTemplateId;
    private String photoes;
    /**
     * recordTime and sycnTime are plain Strings, so no date format is imposed or checked.
     */
    private String recordTime;
    private int schoolCampusId;
    private int schoolFlatId;
    private int schoolFloorId;
    private int schoolLiveAreaId;
    private int schoolRoomId;
    private int schoolSemesterId;
    /**
     * Kept as a String here and in both nested score types, so these classes do no numeric parsing
     * or rounding.
     */
    private String score;
    private String sycnTime;
    /**
     * A String at this level, whereas RoomMarkListBean and ListBean hold scoreTemplateId as an
     * int, so values must be converted when copied between them.
     */
    private String scoreTemplateId;
    private String scoreDeductedReason;
    /**
     * Both lists start as empty ArrayLists, so on a fresh object their getters return a non-null
     * list until a setter stores null.
     */
    private List<BedMarkListBean> bedMarkList = new ArrayList<>();
    private List<RoomMarkListBean> roomMarkList = new ArrayList<>();

    public String getScoreDeductedReason() {
        return scoreDeductedReason;
    }

    public void setScoreDeductedReason(String scoreDeductedReason) {
        this.scoreDeductedReason = scoreDeductedReason;
    }

    public String getScoreTemplateId() {
        return scoreTemplateId;
    }

    public void setScoreTemplateId(String scoreTemplateId) {
        this.scoreTemplateId = scoreTemplateId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSycnTime() {
        return sycnTime;
    }

    public void setSycnTime(String sycnTime) {
        this.sycnTime = sycnTime;
    }


    public int getApartmentMarkTemplateId() {
        return apartmentMarkTemplateId;
    }

    public void setApartmentMarkTemplateId(int apartmentMarkTemplateId) {
        this.apartmentMarkTemplateId = apartmentMarkTemplateId;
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
     * Returns the live list rather than a copy, so adding to the result changes this object.
     */
    public List<BedMarkListBean> getBedMarkList() {
        return bedMarkList;
    }

    /**
     * Keeps the caller's reference as is, so later changes to that list show up here.
     */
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
     * Static, so it can be created as new commit.RoomMarkListBean() with no enclosing commit
     * instance.
     */
    public static class RoomMarkListBean {

        private String score;
        private int scoreTemplateId;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getScoreTemplateId() {
            return scoreTemplateId;
        }

        public void setScoreTemplateId(int scoreTemplateId) {
            this.scoreTemplateId = scoreTemplateId;
        }
    }

    public static class BedMarkListBean {
        private String name;
        private String scoreDeductedReason;

        private int bedId;
        /**
         * Not initialised, unlike the outer bedMarkList and roomMarkList, so getList returns null
         * until setList is called; check for null before iterating.
         */
        private List<ListBean> list;

        public String getScoreDeductedReason() {
            return scoreDeductedReason;
        }

        public void setScoreDeductedReason(String scoreDeductedReason) {
            this.scoreDeductedReason = scoreDeductedReason;
        }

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

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Same shape as RoomMarkListBean (a String score and an int scoreTemplateId) but a
         * separate type, so one cannot be assigned to the other.
         */
        public static class ListBean {

            private String score;
            private int scoreTemplateId;

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public int getScoreTemplateId() {
                return scoreTemplateId;
            }

            public void setScoreTemplateId(int scoreTemplateId) {
                this.scoreTemplateId = scoreTemplateId;
            }
        }
    }
}
