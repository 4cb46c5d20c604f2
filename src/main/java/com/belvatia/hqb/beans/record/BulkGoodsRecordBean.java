/*
 * Carries one page of bulk-goods rows through three nested holders, ParamBean, PageBean and
 * RowsBean, reached in that order from getParam(). Each holder only stores what its setter
 * receives and hands it back from the getter, with no validation or conversion. The list returned
 * by getRows() is the stored reference itself, so changes a caller makes to it show up in this
 * bean too. References stay null until set, so a chain such as
 * getParam().getPage().getRows().size() throws NullPointerException when any level is absent.
 */
package com.belvatia.hqb.beans.record;

import java.util.List;

/**
 * Page of bulk-goods records (apartmentBulkGoodsBook/findPage).
 */
public class BulkGoodsRecordBean {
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
             * Zero when never set; with no rows at all 0 is also what to expect, so this value
             * alone cannot tell an unset page from an empty one.
             */
            private int totalPage;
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
                 * Zero if never set; as a primitive it cannot hold null, so a row lacking a user
                 * reads as user 0.
                 */
                private int userId;
                private String goodsName;
                private String userName;
                private String schoolRoomName;
                private String outTime;
                private String goodsImg;

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getSchoolRoomName() {
                    return schoolRoomName;
                }

                public void setSchoolRoomName(String schoolRoomName) {
                    this.schoolRoomName = schoolRoomName;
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
        }
    }
}
