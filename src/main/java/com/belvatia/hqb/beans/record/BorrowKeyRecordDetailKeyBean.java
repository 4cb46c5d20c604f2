/*
 * Holds one page of key-loan rows as a chain of nested holders: the outer bean keeps ParamBean,
 * which keeps PageBean, which keeps totalPage and the RowsBean list. A reader walks
 * getParam().getPage().getRows(), and each reference in that chain stays null until its setter is
 * called, so every level needs a null check before the next step. The classes only store and
 * return fields, with no parsing or validation.
 */
package com.belvatia.hqb.beans.record;

import java.util.List;

/**
 * Page of the key loans of one room. status true means the key is back; times are
 * "yyyy-MM-dd HH:mm:ss".
 */
public class BorrowKeyRecordDetailKeyBean {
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
             * A primitive int, so it reads 0 until set; an unset bean and a reply with no pages
             * therefore look the same.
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
                private int id;
                /**
                 * A primitive boolean defaults to false, so a row whose status was never set reads
                 * as a key still out.
                 */
                private boolean status;
                private String userName;
                private String borrowTime;
                /**
                 * Kept as text and not parsed here; in the stated fixed-width format every part
                 * runs from year down to second, so comparing two such strings with compareTo
                 * gives their time order.
                 */
                private String backTime;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public boolean isStatus() {
                    return status;
                }

                public void setStatus(boolean status) {
                    this.status = status;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getBorrowTime() {
                    return borrowTime;
                }

                public void setBorrowTime(String borrowTime) {
                    this.borrowTime = borrowTime;
                }

                public String getBackTime() {
                    return backTime;
                }

                public void setBackTime(String backTime) {
                    this.backTime = backTime;
                }
            }
        }
    }
}
