/*
 * Keeps one page of weekend entries as nested holders: ParamBean, then PageBean with the page
 * total and rows, then a RowsBean per student whose subList holds SubListBean entries pairing a
 * week label with a type name. The holders store and return values unchanged; getters hand back
 * the same list objects that were set. Reference fields are null until set, so every level from
 * getParam() to subList needs a null check.
 */
package com.belvatia.hqb.beans.weekregister;

import java.util.List;

/**
 * Page of weekend entries of one type (apartment/week/record/findPage). room is the dash-joined
 * place; subList holds the weeks and types the student registered.
 */
public class WeekRegisterDataBean {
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
             * An int that reads 0 until set; it is not checked against the number of rows.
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
                 * Held as one string; the bean does not split it into parts.
                 */
                private String room;
                private String realName;
                private String phone;
                private String remark;
                /**
                 * A student can carry several week and type pairs, so one row may show several
                 * weeks; a null list differs from an empty one.
                 */
                private List<SubListBean> subList;

                public String getRoom() {
                    return room;
                }

                public void setRoom(String room) {
                    this.room = room;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public List<SubListBean> getSubList() {
                    return subList;
                }

                public void setSubList(List<SubListBean> subList) {
                    this.subList = subList;
                }

                public static class SubListBean {
                    /**
                     * Kept as a string rather than an int, so it is shown as given and no
                     * arithmetic is done on it.
                     */
                    private String weekNumStr;
                    private String weekTypeName;

                    public String getWeekNumStr() {
                        return weekNumStr;
                    }

                    public void setWeekNumStr(String weekNumStr) {
                        this.weekNumStr = weekNumStr;
                    }

                    public String getWeekTypeName() {
                        return weekTypeName;
                    }

                    public void setWeekTypeName(String weekTypeName) {
                        this.weekTypeName = weekTypeName;
                    }
                }
            }
        }
    }
}
