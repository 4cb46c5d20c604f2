/*
 * Holds one page of a student's bulk goods, nested as param → page → rows, where each row names an
 * item, its quantity, its spec text and its out time. Unlike the page in
 * BorrowKeyRegisterUnReturnKeyBean, this page has no totalPage field.
 */
package com.belvatia.hqb.beans.bulkgoods;

import java.util.List;

/**
 * Page of one student's bulk goods (apartmentBulkGoodsBook/findPage).
 */
public class BulkGoodsDetailGoodsListBean {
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
             * Returned as stored, not copied; null when the reply has no rows, which callers must
             * handle apart from an empty list.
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
                 * Primitive, so a missing id reads as 0, which callers cannot tell apart from a
                 * real id of 0.
                 */
                private int id;
                private String goodsName;
                /**
                 * Primitive count; reads 0 when absent, and nothing here stops a negative value.
                 */
                private int goodsNum;
                private String goodsSpec;
                /**
                 * Kept as raw text; no format is checked or parsed here.
                 */
                private String outTime;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public int getGoodsNum() {
                    return goodsNum;
                }

                public void setGoodsNum(int goodsNum) {
                    this.goodsNum = goodsNum;
                }

                public String getGoodsSpec() {
                    return goodsSpec;
                }

                public void setGoodsSpec(String goodsSpec) {
                    this.goodsSpec = goodsSpec;
                }

                public String getOutTime() {
                    return outTime;
                }

                public void setOutTime(String outTime) {
                    this.outTime = outTime;
                }
            }
        }
    }
}
