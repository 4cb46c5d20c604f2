/*
 * Wraps one page of venue appointments: the page object holds the total page count and this page's
 * rows. Each row keeps a subset of the fields of FindVenuesDetail under the same names, enough for
 * a list entry, while the full record has its own type. Only default constructors exist, so values
 * start at 0 or null until they are filled.
 */
package com.belvatia.hqb.javabeans;

import java.util.List;

/**
 * Page of venue appointments (venues/appointment/page/for/appoint).
 */
public class FindVenusePageList {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        /**
         * A total of 0 means either an empty result or a value never set, since the int can't be
         * null.
         */
        private int totalPage;
        /**
         * Null until set; rows keep the order in which they were received.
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
            private String venuesName;
            private String appointmentTime;
            /**
             * Times stay as the text received and are not parsed here.
             */
            private String startTime;
            private String endTime;
            private String userName;
            private String departName;
            /**
             * Named and typed like FindVenuesDetail's appointStatus, and reads 0 when absent.
             */
            private int appointStatus;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getVenuesName() {
                return venuesName;
            }

            public void setVenuesName(String venuesName) {
                this.venuesName = venuesName;
            }

            public String getAppointmentTime() {
                return appointmentTime;
            }

            public void setAppointmentTime(String appointmentTime) {
                this.appointmentTime = appointmentTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getDepartName() {
                return departName;
            }

            public void setDepartName(String departName) {
                this.departName = departName;
            }

            public int getAppointStatus() {
                return appointStatus;
            }

            public void setAppointStatus(int appointStatus) {
                this.appointStatus = appointStatus;
            }
        }
    }
}
