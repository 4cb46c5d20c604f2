/*
 * Stores a flat set of String properties about one goods item and the location it is tied to. The
 * location is given as live area, flat, floor, room and house type, each as an id plus a name. The
 * item is described by name, spec, image, booking time, claim way, note and keyword. Each getter
 * returns its field and each setter overwrites it without checks, so the class is storage only.
 */
package com.belvatia.hqb.beans.illegalgoods;

/**
 * With only the implicit constructor, every field starts as null, so callers reading any property
 * must allow for null.
 */
public class IllegalGoodsSyncDataBean {
    /**
     * schoolFlatId :
     * schoolFlatName :
     * schoolLiveAreaName :
     * schoolRoomId :
     * schoolFloorId :
     * schoolHouseTypeName :
     * schoolHouseTypeId :
     * schoolLiveAreaId :
     * goodsName :
     * schoolFloorName :
     * schoolRoomName :
     * goodsSpec :
     * bookTime :
     * goodsImg :
     * claimWay :
     * note :
     * keyword :
     */

    private String schoolFlatId;
    /**
     * Each id and its name are independent fields. Setting schoolFlatId leaves schoolFlatName
     * untouched, so a caller changing one must set the other to keep the pair consistent.
     */
    private String schoolFlatName;
    private String schoolLiveAreaName;
    private String schoolRoomId;
    private String schoolFloorId;
    private String schoolHouseTypeName;
    private String schoolHouseTypeId;
    private String schoolLiveAreaId;
    private String goodsName;
    private String schoolFloorName;
    private String schoolRoomName;
    private String goodsSpec;
    /**
     * bookTime is kept as an unparsed string, so no date format is checked when it is set.
     */
    private String bookTime;
    /**
     * A single String holds the image, so several images would need to be encoded into it by
     * whoever sets it.
     */
    private String goodsImg;
    private String claimWay;
    private String note;
    private String keyword;

    public String getSchoolLiveAreaId() {
        return schoolLiveAreaId;
    }

    public void setSchoolLiveAreaId(String schoolLiveAreaId) {
        this.schoolLiveAreaId = schoolLiveAreaId;
    }

    public String getSchoolLiveAreaName() {
        return schoolLiveAreaName;
    }

    public void setSchoolLiveAreaName(String schoolLiveAreaName) {
        this.schoolLiveAreaName = schoolLiveAreaName;
    }

    public String getSchoolFlatId() {
        return schoolFlatId;
    }

    public void setSchoolFlatId(String schoolFlatId) {
        this.schoolFlatId = schoolFlatId;
    }

    public String getSchoolFlatName() {
        return schoolFlatName;
    }

    public void setSchoolFlatName(String schoolFlatName) {
        this.schoolFlatName = schoolFlatName;
    }

    public String getSchoolFloorId() {
        return schoolFloorId;
    }

    public void setSchoolFloorId(String schoolFloorId) {
        this.schoolFloorId = schoolFloorId;
    }

    public String getSchoolFloorName() {
        return schoolFloorName;
    }

    public void setSchoolFloorName(String schoolFloorName) {
        this.schoolFloorName = schoolFloorName;
    }

    public String getSchoolRoomId() {
        return schoolRoomId;
    }

    public void setSchoolRoomId(String schoolRoomId) {
        this.schoolRoomId = schoolRoomId;
    }

    public String getSchoolRoomName() {
        return schoolRoomName;
    }

    public void setSchoolRoomName(String schoolRoomName) {
        this.schoolRoomName = schoolRoomName;
    }

    public String getSchoolHouseTypeId() {
        return schoolHouseTypeId;
    }

    public void setSchoolHouseTypeId(String schoolHouseTypeId) {
        this.schoolHouseTypeId = schoolHouseTypeId;
    }

    public String getSchoolHouseTypeName() {
        return schoolHouseTypeName;
    }

    public void setSchoolHouseTypeName(String schoolHouseTypeName) {
        this.schoolHouseTypeName = schoolHouseTypeName;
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

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getClaimWay() {
        return claimWay;
    }

    public void setClaimWay(String claimWay) {
        this.claimWay = claimWay;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
