/*
 * Holds one record of location ids, template ids, score text, photo text, times and mark lists as
 * mutable properties. It is filled either all at once by the seventeen-argument constructor or
 * field by field through setters after the no-argument constructor. No method checks, converts or
 * relates any value, so each getter returns exactly what was last stored, and a value passed to
 * the constructor can be replaced later by its setter.
 */
package com.belvatia.hqb.javabeans;

public class ToBeCommitAll {

    /**
     * id is a boxed Long, so it starts as null after the no-argument constructor, and unboxing it
     * into a long before setId is called throws NullPointerException; the int fields start at 0
     * instead.
     */
    private Long id;
    private int apartmentMarkTemplateId;
    private String sycnTime;
    private int levelTemplateId;
    private String photoes;
    private String recordTime;
    private int schoolCampusId;
    private int schoolFlatId;
    private int schoolFloorId;
    private int schoolLiveAreaId;
    private int schoolRoomId;
    private int schoolSemesterId;
    private String score;
    /**
     * scoreTemplateId is a String while apartmentMarkTemplateId and levelTemplateId are ints, so
     * callers pass or compare it as text.
     */
    private String scoreTemplateId;
    /**
     * bedMarkList and roomMarkList are single Strings rather than collections; this class does not
     * parse or check any list structure inside them.
     */
    private String bedMarkList;
    private String roomMarkList;
    private String scoreDeductedReason;//扣分项

    /**
     * Parameters follow field order exactly. schoolCampusId through schoolSemesterId are six ints
     * in a row, and score through scoreDeductedReason are five Strings in a row, so swapping two
     * of them still compiles and silently stores values in the wrong fields.
     */
    public ToBeCommitAll(Long id, int apartmentMarkTemplateId, String sycnTime, int levelTemplateId, String photoes, String recordTime, int schoolCampusId, int schoolFlatId, int schoolFloorId, int schoolLiveAreaId, int schoolRoomId, int schoolSemesterId, String score, String scoreTemplateId, String bedMarkList, String roomMarkList, String scoreDeductedReason) {
        this.id = id;
        this.apartmentMarkTemplateId = apartmentMarkTemplateId;
        this.sycnTime = sycnTime;
        this.levelTemplateId = levelTemplateId;
        this.photoes = photoes;
        this.recordTime = recordTime;
        this.schoolCampusId = schoolCampusId;
        this.schoolFlatId = schoolFlatId;
        this.schoolFloorId = schoolFloorId;
        this.schoolLiveAreaId = schoolLiveAreaId;
        this.schoolRoomId = schoolRoomId;
        this.schoolSemesterId = schoolSemesterId;
        this.score = score;
        this.scoreTemplateId = scoreTemplateId;
        this.bedMarkList = bedMarkList;
        this.roomMarkList = roomMarkList;
        this.scoreDeductedReason = scoreDeductedReason;
    }

    /**
     * Leaves every int at 0 and every reference, including id, at null until setters run, so an
     * int field still at 0 cannot be told apart from one explicitly set to 0.
     */
    public ToBeCommitAll() {
    }

    public String getScoreDeductedReason() {
        return scoreDeductedReason;
    }

    public void setScoreDeductedReason(String scoreDeductedReason) {
        this.scoreDeductedReason = scoreDeductedReason;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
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

    public String getBedMarkList() {
        return bedMarkList;
    }

    public void setBedMarkList(String bedMarkList) {
        this.bedMarkList = bedMarkList;
    }

    public String getRoomMarkList() {
        return roomMarkList;
    }

    public void setRoomMarkList(String roomMarkList) {
        this.roomMarkList = roomMarkList;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreTemplateId() {
        return scoreTemplateId;
    }

    public void setScoreTemplateId(String scoreTemplateId) {
        this.scoreTemplateId = scoreTemplateId;
    }
}
