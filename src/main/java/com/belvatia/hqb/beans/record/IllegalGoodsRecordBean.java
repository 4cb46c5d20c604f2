/*
 * Holds a page of illegal-goods rows in three nested holders reached by
 * getParam().getPage().getRows(). PageBean keeps only the rows and no page count, so the only size
 * known is the list's own. Fields are stored and returned unchanged, with no checks, and every
 * reference starts null until its setter runs.
 */
package com.belvatia.hqb.beans.record;

import java.util.List;

/**
 * Page of illegal-goods records; status true means the goods were claimed.
 */
public class IllegalGoodsRecordBean {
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
            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            public static class RowsBean {
                /**
                 * Defaults to false, so a row never given a status reads as unclaimed.
                 */
                private boolean status;
                /**
                 * Nothing in the bean links claimTime to status; each is set on its own, so a
                 * reader should check both rather than infer one from the other.
                 */
                private String claimTime;
                private String bookTime;
                /**
                 * goodsImg is kept as a plain string and not checked as an address or path; like
                 * the other strings it is null when never set.
                 */
                private String goodsImg;
                private String schoolRoomName;
                private String goodsName;

                public boolean isStatus() {
                    return status;
                }

                public void setStatus(boolean status) {
                    this.status = status;
                }

                public String getClaimTime() {
                    return claimTime;
                }

                public void setClaimTime(String claimTime) {
                    this.claimTime = claimTime;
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

                public String getSchoolRoomName() {
                    return schoolRoomName;
                }

                public void setSchoolRoomName(String schoolRoomName) {
                    this.schoolRoomName = schoolRoomName;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }
            }
        }
    }
}
