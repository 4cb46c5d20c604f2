/*
 * Holds one page of recorded illegal goods, nested as param → page → rows, with totalPage giving
 * the page count. Each row describes one item: what it is and its picture, where and when it was
 * booked, its status code, who claimed it and when, who last changed it and when, the owner and
 * the room. All times and names are plain strings and all ids and codes are ints, so nothing is
 * parsed or validated here.
 */
package com.belvatia.hqb.beans.illegalgoods;

import java.util.List;

/**
 * Page of illegal goods (apartmentPeccancyGoodsBook/findPage). status 0 = unclaimed, 1 = claimed,
 * 2 = disposed; bookTime is "yyyy-MM-dd HH:mm:ss".
 */
public class IllegalGoodsUnclaimedGoodsBean {
    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        private PageBean page;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public static class PageBean {
            /**
             * Reads 0 when absent, so a paging loop bounded by it stops at once.
             */
            private int totalPage;
            /**
             * Returned as stored, not copied; null and empty must be told apart by callers.
             */
            private List<RowsBean> rows;

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            public static class RowsBean {
                /**
                 * Primitive int; a missing id reads as 0.
                 */
                private int id;
                private String goodsName;
                private String goodsImg;
                private String bookRoom;
                /**
                 * Because the stated format is fixed-width with the largest unit first, two such
                 * strings sort in time order by plain string comparison, checking year down to
                 * seconds in turn.
                 */
                private String bookTime;
                /**
                 * Plain int; absent reads as 0, the same as the unclaimed code, so a row missing
                 * its status looks unclaimed.
                 */
                private int status;
                /**
                 * No link to status is enforced here: a claimed row may still carry null here and
                 * an unclaimed one a value.
                 */
                private String claimTime;
                /**
                 * Together with lastUpdateUserName this records the latest change; they are
                 * separate fields, so one can be set without the other.
                 */
                private String lastUpdateTime;
                private String lastUpdateUserName;
                /**
                 * Separate from ownerUserName, so the claim name and the owner name can differ.
                 */
                private String claimUserName;
                private String goodsSpec;
                private String note;
                private String ownerUserName;
                /**
                 * Primitive, so a row without an owner id reads as 0 rather than null.
                 */
                private int ownerUserId;
                /**
                 * Distinct from bookRoom; both are free text and neither is checked against the
                 * other.
                 */
                private String schoolRoomName;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public void setGoodsImg(String goodsImg) {
                    this.goodsImg = goodsImg;
                }

                public String getBookRoom() {
                    return bookRoom;
                }

                public void setBookRoom(String bookRoom) {
                    this.bookRoom = bookRoom;
                }

                public String getBookTime() {
                    return bookTime;
                }

                public void setBookTime(String bookTime) {
                    this.bookTime = bookTime;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getClaimTime() {
                    return claimTime;
                }

                public void setClaimTime(String claimTime) {
                    this.claimTime = claimTime;
                }

                public String getLastUpdateTime() {
                    return lastUpdateTime;
                }

                public void setLastUpdateTime(String lastUpdateTime) {
                    this.lastUpdateTime = lastUpdateTime;
                }

                public String getLastUpdateUserName() {
                    return lastUpdateUserName;
                }

                public void setLastUpdateUserName(String lastUpdateUserName) {
                    this.lastUpdateUserName = lastUpdateUserName;
                }

                public String getClaimUserName() {
                    return claimUserName;
                }

                public void setClaimUserName(String claimUserName) {
                    this.claimUserName = claimUserName;
                }

                public String getGoodsSpec() {
                    return goodsSpec;
                }

                public void setGoodsSpec(String goodsSpec) {
                    this.goodsSpec = goodsSpec;
                }

                public String getNote() {
                    return note;
                }

                public void setNote(String note) {
                    this.note = note;
                }

                public String getOwnerUserName() {
                    return ownerUserName;
                }

                public void setOwnerUserName(String ownerUserName) {
                    this.ownerUserName = ownerUserName;
                }

                public int getOwnerUserId() {
                    return ownerUserId;
                }

                public void setOwnerUserId(int ownerUserId) {
                    this.ownerUserId = ownerUserId;
                }

                public String getSchoolRoomName() {
                    return schoolRoomName;
                }

                public void setSchoolRoomName(String schoolRoomName) {
                    this.schoolRoomName = schoolRoomName;
                }
            }
        }
    }
}
