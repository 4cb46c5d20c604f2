/*
 * Holds one page of students who have visits, nested as ParamBean, then PageBean with the page
 * total and the rows, then one RowsBean per student. The holders store and return values
 * unchanged, with getRows() giving back the same list given to setRows(). References are null
 * until set, so a reader walking getParam().getPage().getRows() must guard each level.
 */
package com.belvatia.hqb.beans.visitor;

import java.util.List;

/**
 * Page of students with visits (apartment/findVisitorForPage); totalStaffNumber above 0 means
 * visitors are still in.
 */
public class VisitorRegisterVisitingBean {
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
             * 0 until set, so an unset bean and a reply with no pages both read as 0.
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
                private int userId;
                private String realName;
                private String schoolRoomName;
                /**
                 * 0 until set, so an unset row reads as nobody in; e.g. a value of 1 counts as
                 * visitors in under the rule above, 0 as none.
                 */
                private int totalStaffNumber;
                /**
                 * Text as received, not parsed; userHeadImg below is likewise a plain string, null
                 * when not set.
                 */
                private String addTime;
                private String userHeadImg;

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

                public String getSchoolRoomName() {
                    return schoolRoomName;
                }

                public void setSchoolRoomName(String schoolRoomName) {
                    this.schoolRoomName = schoolRoomName;
                }

                public int getTotalStaffNumber() {
                    return totalStaffNumber;
                }

                public void setTotalStaffNumber(int totalStaffNumber) {
                    this.totalStaffNumber = totalStaffNumber;
                }

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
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
