/*
 * Carries one flat record: goods fields (name, spec, time text, note, image), the campus, living
 * area, building, floor, room, college, grade and house type it belongs to, and the owning user's
 * details. Each location level is held as a numeric id and a display name, and the class never
 * derives one from the other, so whoever fills it must set both. An instance is built either in
 * one step through the 29-argument constructor, or empty and then filled through setters. Every
 * field has a matching getter and setter that store and return the value unchanged.
 */
package com.belvatia.hqb.javabeans;

public class illegalUpload {
    /**
     * Boxed Long, so it stays null until set; unboxing it into a long before then throws
     * NullPointerException.
     */
    private Long id ;
    private String goodsName;
    private String goodsSpec;
    /**
     * Kept as text; nothing here parses or checks its format, so the value comes back exactly as
     * supplied.
     */
    private String bookTime;
    private String note;
    /**
     * Stored as a plain string; the class does not load, resolve or validate whatever it refers
     * to.
     */
    private String goodsImg;
    /**
     * The seven location and school ids starting here are primitive ints. An instance made with
     * the empty constructor reports 0 for each until a setter runs, so 0 cannot be told apart from
     * an id that was never set.
     */
    private int schoolCampusId;
    private int schoolLiveAreaId;
    private int schoolFlatId;
    private int schoolFloorId;
    private int schoolRoomId;
    private int schoolCollegeId;
    private int schoolGradeId;
    /**
     * These names sit beside the ids above but are not tied to them. Setting schoolCampusId leaves
     * schoolCampusName as it was, so a change to one needs a matching change to the other.
     */
    private String schoolCampusName;
    private String schoolLiveAreaName;
    private String schoolCollegeName;
    private String schoolGradeName;
    /**
     * Owner details are free strings with no checks on length or format; a null is stored as
     * given.
     */
    private String ownerUserNumber;
    private String ownerUserPhone;
    private String ownerUserCardId;
    private String ownerUserRoom;
    /**
     * In the constructor, house type comes after the owner fields rather than with the other ids.
     * Positional callers must follow the parameter list, not this field grouping.
     */
    private int schoolHouseTypeId;
    private String schoolHouseTypeName;
    private String schoolFlatName;
    private String schoolFloorName;
    private String schoolRoomName;
    private String ownerUserName;
    /**
     * Unlike the other ids this one is a boxed Integer and may be null. Assigning getOwnerUserId()
     * to an int unboxes it and throws when it is null.
     */
    private Integer ownerUserId;
    /**
     * Primitive, so it reads 0 until set; the class gives no meaning to particular values.
     */
    private int status;

    /**
     * Assigns each argument straight to the field of the same name. Neighbouring parameters often
     * share a type, such as the seven int ids and the four name strings after them. Swapping two
     * of them still compiles and only shows up as wrong data, so match arguments to the parameter
     * order exactly.
     */
    public illegalUpload(Long id, String goodsName, String goodsSpec, String bookTime, String note, String goodsImg, int schoolCampusId, int schoolLiveAreaId, int schoolFlatId, int schoolFloorId, int schoolRoomId, int schoolCollegeId, int schoolGradeId, String schoolCampusName, String schoolLiveAreaName, String schoolCollegeName, String schoolGradeName, String ownerUserNumber, String ownerUserPhone, String ownerUserCardId, String ownerUserRoom, int schoolHouseTypeId, String schoolHouseTypeName, String schoolFlatName, String schoolFloorName, String schoolRoomName, String ownerUserName, Integer ownerUserId, int status) {
        this.id = id;
        this.goodsName = goodsName;
        this.goodsSpec = goodsSpec;
        this.bookTime = bookTime;
        this.note = note;
        this.goodsImg = goodsImg;
        this.schoolCampusId = schoolCampusId;
        this.schoolLiveAreaId = schoolLiveAreaId;
        this.schoolFlatId = schoolFlatId;
        this.schoolFloorId = schoolFloorId;
        this.schoolRoomId = schoolRoomId;
        this.schoolCollegeId = schoolCollegeId;
        this.schoolGradeId = schoolGradeId;
        this.schoolCampusName = schoolCampusName;
        this.schoolLiveAreaName = schoolLiveAreaName;
        this.schoolCollegeName = schoolCollegeName;
        this.schoolGradeName = schoolGradeName;
        this.ownerUserNumber = ownerUserNumber;
        this.ownerUserPhone = ownerUserPhone;
        this.ownerUserCardId = ownerUserCardId;
        this.ownerUserRoom = ownerUserRoom;
        this.schoolHouseTypeId = schoolHouseTypeId;
        this.schoolHouseTypeName = schoolHouseTypeName;
        this.schoolFlatName = schoolFlatName;
        this.schoolFloorName = schoolFloorName;
        this.schoolRoomName = schoolRoomName;
        this.ownerUserName = ownerUserName;
        this.ownerUserId = ownerUserId;
        this.status = status;
    }

    /**
     * Leaves every reference field null and every primitive 0, for callers that create the record
     * first and fill it through the setters.
     */
    public illegalUpload() {
    }

    /**
     * The accessors below store and return references as they are, with no copying, trimming or
     * null checks.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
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

    public int getSchoolRoomId() {
        return schoolRoomId;
    }

    public void setSchoolRoomId(int schoolRoomId) {
        this.schoolRoomId = schoolRoomId;
    }

    public int getSchoolCollegeId() {
        return schoolCollegeId;
    }

    public void setSchoolCollegeId(int schoolCollegeId) {
        this.schoolCollegeId = schoolCollegeId;
    }

    public int getSchoolGradeId() {
        return schoolGradeId;
    }

    public void setSchoolGradeId(int schoolGradeId) {
        this.schoolGradeId = schoolGradeId;
    }


    public String getSchoolCollegeName() {
        return schoolCollegeName;
    }

    public void setSchoolCollegeName(String schoolCollegeName) {
        this.schoolCollegeName = schoolCollegeName;
    }

    public String getSchoolGradeName() {
        return schoolGradeName;
    }

    public void setSchoolGradeName(String schoolGradeName) {
        this.schoolGradeName = schoolGradeName;
    }

    public String getOwnerUserNumber() {
        return ownerUserNumber;
    }

    public void setOwnerUserNumber(String ownerUserNumber) {
        this.ownerUserNumber = ownerUserNumber;
    }

    public String getOwnerUserPhone() {
        return ownerUserPhone;
    }

    public void setOwnerUserPhone(String ownerUserPhone) {
        this.ownerUserPhone = ownerUserPhone;
    }

    public String getOwnerUserCardId() {
        return ownerUserCardId;
    }

    public void setOwnerUserCardId(String ownerUserCardId) {
        this.ownerUserCardId = ownerUserCardId;
    }

    public String getOwnerUserRoom() {
        return ownerUserRoom;
    }

    public void setOwnerUserRoom(String ownerUserRoom) {
        this.ownerUserRoom = ownerUserRoom;
    }

    public String getSchoolFlatName() {
        return schoolFlatName;
    }

    public void setSchoolFlatName(String schoolFlatName) {
        this.schoolFlatName = schoolFlatName;
    }

    public String getSchoolFloorName() {
        return schoolFloorName;
    }

    public void setSchoolFloorName(String schoolFloorName) {
        this.schoolFloorName = schoolFloorName;
    }

    public String getSchoolRoomName() {
        return schoolRoomName;
    }

    public void setSchoolRoomName(String schoolRoomName) {
        this.schoolRoomName = schoolRoomName;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    public Integer getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(Integer ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSchoolCampusId() {
        return schoolCampusId;
    }

    public void setSchoolCampusId(int schoolCampusId) {
        this.schoolCampusId = schoolCampusId;
    }

    public int getSchoolLiveAreaId() {
        return schoolLiveAreaId;
    }

    public void setSchoolLiveAreaId(int schoolLiveAreaId) {
        this.schoolLiveAreaId = schoolLiveAreaId;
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

    public int getSchoolHouseTypeId() {
        return schoolHouseTypeId;
    }

    public void setSchoolHouseTypeId(int schoolHouseTypeId) {
        this.schoolHouseTypeId = schoolHouseTypeId;
    }

    public String getSchoolHouseTypeName() {
        return schoolHouseTypeName;
    }

    public void setSchoolHouseTypeName(String schoolHouseTypeName) {
        this.schoolHouseTypeName = schoolHouseTypeName;
    }
}
