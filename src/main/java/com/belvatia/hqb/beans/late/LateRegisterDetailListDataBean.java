/*
 * Holds one page of late entries, nested as param → page → rows, with totalPage as the page count.
 * Each row ties a student id and name, room name and head image to a reason, a stay-type code and
 * a booking time. Fields are plain values with no checks, so missing ints read as 0 and missing
 * strings as null.
 */
package com.belvatia.hqb.beans.late;

import java.util.List;

/**
 * Page of late-out / late-back entries (apartmentStayOutBook/findPage). stayType 1 = out late,
 * 2 = back late.
 */
public class LateRegisterDetailListDataBean {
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
             * 0 when the reply omits it; a caller paging up to it loads nothing more.
             */
            private int totalPage;
            /**
             * Returned as stored, not copied; changes through it alter this bean.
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
                private int id;
                /**
                 * A second int key beside id; both read 0 when absent.
                 */
                private int userId;
                private String userName;
                private String schoolRoomName;
                /**
                 * Free text; may be null or empty.
                 */
                private String reason;
                /**
                 * Plain int; an absent value reads as 0, which is neither of the two defined
                 * codes, so it matches neither case.
                 */
                private int stayType;
                /**
                 * Raw text, not parsed here.
                 */
                private String bookTime;
                /**
                 * Only a string reference; null when absent.
                 */
                private String userHeadImg;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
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

                public String getReason() {
                    return reason;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }

                public int getStayType() {
                    return stayType;
                }

                public void setStayType(int stayType) {
                    this.stayType = stayType;
                }

                public String getBookTime() {
                    return bookTime;
                }

                public void setBookTime(String bookTime) {
                    this.bookTime = bookTime;
                }

                public String getUserHeadImg() {
                    return userHeadImg;
                }

                public void setUserHeadImg(String userHeadImg) {
                    this.userHeadImg = userHeadImg;
                }
            }
        }
    }
}
