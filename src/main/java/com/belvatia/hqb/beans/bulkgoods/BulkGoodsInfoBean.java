/*
 * Flat holder for a single bulk-goods entry: name, direction, quantity, spec, reason, time and
 * image reference, with no nested levels.
 */
package com.belvatia.hqb.beans.bulkgoods;

/**
 * One bulk-goods entry (the entity of apartmentBulkGoodsBook/findById); passType 1 means out.
 */
public class BulkGoodsInfoBean {
    private String goodsName;
    /**
     * A plain int code; nothing here rejects values other than 1, and an absent value reads as 0.
     */
    private int passType;
    /**
     * Reads 0 when absent; no range check.
     */
    private int goodsNum;
    private String goodsSpec;
    private String outReason;
    /**
     * Stored as received text; the time is not parsed here.
     */
    private String outTime;
    /**
     * Only a string; nothing here checks that it points anywhere.
     */
    private String goodsImg;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getPassType() {
        return passType;
    }

    public void setPassType(int passType) {
        this.passType = passType;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getOutReason() {
        return outReason;
    }

    public void setOutReason(String outReason) {
        this.outReason = outReason;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }
}
