/*
 * Describes one page of a student's visitors, reached as getParam().getPage().getRows(), where
 * each RowsBean carries one visitor's contact, identity, timing, image and status fields. The
 * holders only store and return what they receive; no field is validated, trimmed or converted,
 * and PageBean keeps no page count. Reference fields are null until set, while id, userRelation
 * and status start as 0, 0 and false.
 */
package com.belvatia.hqb.beans.record;

import java.util.List;

/**
 * Page of the visitors of one student (apartment/visitorStaff/findPage); the names match the
 * staffs sent on insert. status true means the visitor has left.
 */
public class VisitorRecordDetailBean {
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
                /**
                 * Zero until set, so an id of 0 is what an unset row reports.
                 */
                private int id;
                private String name;
                /**
                 * Held as a string, so leading zeros and symbols such as + survive unchanged; the
                 * same holds for cardId below.
                 */
                private String phone;
                /**
                 * A numeric code rather than text; its values are neither defined nor
                 * range-checked here, so any int is accepted.
                 */
                private int userRelation;
                private String cardId;
                private String addTime;
                /**
                 * Text as received; the bean does not tie it to status, so each must be read on
                 * its own.
                 */
                private String endVisitorTime;
                private String remark;
                /**
                 * headImage and cardImage are plain strings, null when not set, and never checked
                 * here.
                 */
                private String headImage;
                private String cardImage;
                /**
                 * Defaults to false, so a row never given a status reads as a visitor still
                 * present.
                 */
                private boolean status;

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

                public String getPhone() {
                    return phone;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }

                public int getUserRelation() {
                    return userRelation;
                }

                public void setUserRelation(int userRelation) {
                    this.userRelation = userRelation;
                }

                public String getCardId() {
                    return cardId;
                }

                public void setCardId(String cardId) {
                    this.cardId = cardId;
                }

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public String getEndVisitorTime() {
                    return endVisitorTime;
                }

                public void setEndVisitorTime(String endVisitorTime) {
                    this.endVisitorTime = endVisitorTime;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getHeadImage() {
                    return headImage;
                }

                public void setHeadImage(String headImage) {
                    this.headImage = headImage;
                }

                public String getCardImage() {
                    return cardImage;
                }

                public void setCardImage(String cardImage) {
                    this.cardImage = cardImage;
                }

                public boolean isStatus() {
                    return status;
                }

                public void setStatus(boolean status) {
                    this.status = status;
                }
            }
        }
    }
}
