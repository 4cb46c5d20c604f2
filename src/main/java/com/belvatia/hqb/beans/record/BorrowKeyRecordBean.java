/*
 * Holds one page of key-borrowing records nested as param → page → rows; each row gives the
 * lending time, a returned flag, the borrower's name and the room name. It has the same row fields
 * as BorrowKeyRegisterUnReturnKeyBean's rows except the room id, and its page has no totalPage.
 */
package com.belvatia.hqb.beans.record;

import java.util.List;

/**
 * Page of key-borrowing records: param.page.rows.
 */
public class BorrowKeyRecordBean {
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
             * Returned as stored, not copied; null when absent, which differs from an empty page.
             */
            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            public static class RowsBean {
                /**
                 * Raw text; rows are not sorted by it here.
                 */
                private String addTime;
                /**
                 * false when absent, so a record lacking the flag reads as not returned.
                 */
                private boolean backStatus;
                /**
                 * May be null or empty; nothing here checks it.
                 */
                private String borrowedUserName;
                private String schoolRoomName;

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

                public String getBorrowedUserName() {
                    return borrowedUserName;
                }

                public void setBorrowedUserName(String borrowedUserName) {
                    this.borrowedUserName = borrowedUserName;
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
