/*
 * Wraps one page of lending records in an outer object with a single page field, mirroring the
 * nesting of the response. The page holds the total page count and this page's rows. totalPage
 * lets a caller tell whether further pages exist.
 */
package com.belvatia.hqb.javabeans;

import java.util.List;

/**
 * Page of key-lending records to non-students (apartment/lend/key/record/findPage).
 */
public class findNoStudent {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        /**
         * Reads 0 when the response gives no count.
         */
        private int totalPage;
        /**
         * Stays null if never set, so an empty page may arrive as null rather than as an empty
         * list.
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

        /**
         * addTime reads "yyyy-MM-dd HH:mm:ss"; idPhotoes holds URLs joined by commas.
         */
        public static class RowsBean {

            private int id;
            private String realName;
            /**
             * addTime, lendTime and lastUpdateTime are all kept as text; only addTime's format is
             * stated above.
             */
            private String addTime;
            private String lendTime;
            private boolean status;
            private String lastUpdateTime;
            /**
             * Split on "," for the separate URLs; String.split drops trailing empty entries, so a
             * trailing comma adds no blank URL, but null must be checked first.
             */
            private String idPhotoes;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getLendTime() {
                return lendTime;
            }

            public void setLendTime(String lendTime) {
                this.lendTime = lendTime;
            }

            public boolean isStatus() {
                return status;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public void setLastUpdateTime(String lastUpdateTime) {
                this.lastUpdateTime = lastUpdateTime;
            }

            public String getIdPhotoes() {
                return idPhotoes;
            }

            public void setIdPhotoes(String idPhotoes) {
                this.idPhotoes = idPhotoes;
            }
        }
    }
}
