/*
 * Models one page of freshman check-in rows as nested holders: the bean holds ParamBean, which
 * holds PageBean with the page count and the RowsBean list. Values pass through setters and
 * getters unchanged; nothing here parses times, splits the room text or checks ranges. Every
 * reference field starts null, so readers must guard each step from getParam() down to a row's
 * fields.
 */
package com.belvatia.hqb.beans.record;

import java.util.List;

/**
 * Page of freshman check-in records (register/report/findPage). room is the dash-joined place;
 * reportTime is null or empty while the student has not checked in.
 */
public class FreshmanRecordBean {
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
                private int userId;
                private String realName;
                /**
                 * Stored as one string exactly as given; splitting it on dashes, if a reader needs
                 * the parts, is not done here.
                 */
                private String room;
                private String number;
                /**
                 * Because both null and empty mean not checked in, a test must cover both, e.g.
                 * reportTime == null || reportTime.isEmpty(); checking only for null would treat
                 * an empty value as a time.
                 */
                private String reportTime;
                private String headImgUrl;

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getRoom() {
                    return room;
                }

                public void setRoom(String room) {
                    this.room = room;
                }

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public String getReportTime() {
                    return reportTime;
                }

                public void setReportTime(String reportTime) {
                    this.reportTime = reportTime;
                }

                public String getHeadImgUrl() {
                    return headImgUrl;
                }

                public void setHeadImgUrl(String headImgUrl) {
                    this.headImgUrl = headImgUrl;
                }
            }
        }
    }
}
