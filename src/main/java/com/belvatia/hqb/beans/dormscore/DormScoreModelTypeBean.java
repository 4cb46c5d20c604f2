/*
 * Lists marking templates under param.list, each with an id, a type code and a name, with no
 * paging.
 */
package com.belvatia.hqb.beans.dormscore;

import java.util.List;

/**
 * Marking templates (apartment/markTemplate/findList), also cached as JSON. type 0 is grading,
 * 1 is ranking.
 */
public class DormScoreModelTypeBean {
    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        /**
         * Returned as stored; null when absent, which is distinct from an empty list meaning no
         * templates.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int id;
            /**
             * Plain int; absent reads as 0, which is one of the two defined codes, so a missing
             * type is indistinguishable from a real 0.
             */
            private int type;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
