/*
 * Keeps a page of visitor rows inside ParamBean and PageBean, reached as
 * getParam().getPage().getRows(). PageBean stores only the rows, with no page count. The holders
 * neither copy nor check what they store: getRows() hands back the same list set by setRows(), and
 * each reference is null until set.
 */
package com.belvatia.hqb.beans.record;

import java.util.List;

/**
 * Page of visitor records; totalStaffNumber above 0 means visitors are still in.
 */
public class VisitorRecordBean {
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
            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            public static class RowsBean {
                private String addTime;
                /**
                 * Primitive int, so it is 0 until set; by the rule above an unset row therefore
                 * reads as having no visitors in, e.g. a row set to 2 counts as in, one left unset
                 * does not.
                 */
                private int totalStaffNumber;
                private String realName;
                private String schoolRoomName;
                /**
                 * userHeadImg and the other strings are null until set, so display code must allow
                 * for a missing image or name.
                 */
                private String userHeadImg;

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public int getTotalStaffNumber() {
                    return totalStaffNumber;
                }

                public void setTotalStaffNumber(int totalStaffNumber) {
                    this.totalStaffNumber = totalStaffNumber;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getSchoolRoomName() {
                    return schoolRoomName;
                }

                public void setSchoolRoomName(String schoolRoomName) {
                    this.schoolRoomName = schoolRoomName;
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
