/*
 * Unlike the reply beans that wrap a ParamBean, this class starts at PageBean: it is the param
 * part itself, holding the list of holiday RowsBean entries. Getters return the stored fields
 * unchanged, and page and rows are null until set.
 */
package com.belvatia.hqb.beans.stayvacation;

import java.util.List;

/**
 * The param of apartmentHoliday/findPage: the holidays of a year; openStatus marks the current one.
 */
public class StayVacationListBean {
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
            private int id;
            private String name;
            /**
             * An int year, 0 until set; stayStartTime below is kept as text and never compared
             * with it.
             */
            private int year;
            private String stayStartTime;
            /**
             * Defaults to false; nothing here stops more than one row being marked, so finding the
             * current holiday means scanning the rows and deciding what to do with none or several
             * true values.
             */
            private boolean openStatus;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public String getStayStartTime() {
                return stayStartTime;
            }

            public void setStayStartTime(String stayStartTime) {
                this.stayStartTime = stayStartTime;
            }

            public boolean isOpenStatus() {
                return openStatus;
            }

            public void setOpenStatus(boolean openStatus) {
                this.openStatus = openStatus;
            }
        }
    }
}
