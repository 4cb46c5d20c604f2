/*
 * Carries one page of holiday stay requests in nested holders: ParamBean holds PageBean, which
 * holds the page total, the overall count and the RowsBean list; each row may list several
 * TimeslotsBean periods. Data moves inward through setters and back out through getters unchanged,
 * so a period is read as getParam().getPage().getRows().get(i).getTimeslots().get(j). Every list
 * and object reference is null until set, so each step of that chain needs a guard.
 */
package com.belvatia.hqb.beans.stayvacation;

import java.util.List;

/**
 * Page of holiday stay requests (apartmentHolidayApply/findPage); count is the total number.
 */
public class StayVacationDataBean {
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
             * totalPage and count are independent ints, both 0 until set; nothing here derives one
             * from the other or checks that they agree.
             */
            private int totalPage;
            private int count;
            private List<RowsBean> rows;

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            public static class RowsBean {
                /**
                 * headImgUrl is stored as given and not checked as a link.
                 */
                private String headImgUrl;
                private String userName;
                private String phone;
                private String room;
                private String stayReasonDesc;
                /**
                 * One request can hold several periods, or none; a null list and an empty list are
                 * different states that a reader must both handle.
                 */
                private List<TimeslotsBean> timeslots;

                public String getHeadImgUrl() {
                    return headImgUrl;
                }

                public void setHeadImgUrl(String headImgUrl) {
                    this.headImgUrl = headImgUrl;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getRoom() {
                    return room;
                }

                public void setRoom(String room) {
                    this.room = room;
                }

                public String getStayReasonDesc() {
                    return stayReasonDesc;
                }

                public void setStayReasonDesc(String stayReasonDesc) {
                    this.stayReasonDesc = stayReasonDesc;
                }

                public List<TimeslotsBean> getTimeslots() {
                    return timeslots;
                }

                public void setTimeslots(List<TimeslotsBean> timeslots) {
                    this.timeslots = timeslots;
                }

                public static class TimeslotsBean {
                    /**
                     * Start and end are separate strings with no check that the end follows the
                     * start or that periods in the list do not overlap.
                     */
                    private String stayStartTime;
                    private String stayEndTime;

                    public String getStayStartTime() {
                        return stayStartTime;
                    }

                    public void setStayStartTime(String stayStartTime) {
                        this.stayStartTime = stayStartTime;
                    }

                    public String getStayEndTime() {
                        return stayEndTime;
                    }

                    public void setStayEndTime(String stayEndTime) {
                        this.stayEndTime = stayEndTime;
                    }
                }
            }
        }
    }
}
