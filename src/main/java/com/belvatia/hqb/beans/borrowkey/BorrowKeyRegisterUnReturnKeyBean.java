/*
 * Holds one page of rooms whose key is out, nested as param → page → rows, with totalPage telling
 * callers how many pages exist. Each row pairs a room id and name with the borrower's name, the
 * lending time as text and a returned flag. Every level is a plain holder with no checks, so any
 * missing level reads as null and callers must test each step before descending.
 */
package com.belvatia.hqb.beans.borrowkey;

import java.util.List;

/**
 * Page of rooms with a lent key (apartment/borrowKeyRoom/findPageByMult).
 */
public class BorrowKeyRegisterUnReturnKeyBean {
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
             * Stays 0 when never set, so a caller comparing its page number against it sees no
             * further pages.
             */
            private int totalPage;
            /**
             * getRows returns this same list object, not a copy, so edits through it change the
             * bean.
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
                 * Primitive int, so a row without an id reads as 0 rather than null.
                 */
                private int schoolRoomId;
                private String schoolRoomName;
                private String borrowedUserName;
                private String addTime;
                /**
                 * false when never set, so a row that lacks the flag reads as not yet returned.
                 */
                private boolean backStatus;

                public int getSchoolRoomId() {
                    return schoolRoomId;
                }

                public void setSchoolRoomId(int schoolRoomId) {
                    this.schoolRoomId = schoolRoomId;
                }

                public String getSchoolRoomName() {
                    return schoolRoomName;
                }

                public void setSchoolRoomName(String schoolRoomName) {
                    this.schoolRoomName = schoolRoomName;
                }

                public String getBorrowedUserName() {
                    return borrowedUserName;
                }

                public void setBorrowedUserName(String borrowedUserName) {
                    this.borrowedUserName = borrowedUserName;
                }

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public boolean isBackStatus() {
                    return backStatus;
                }

                public void setBackStatus(boolean backStatus) {
                    this.backStatus = backStatus;
                }
            }
        }
    }
}
