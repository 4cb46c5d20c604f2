/*
 * Holds a flat list of register types under ParamBean, with no paging level, each entry pairing an
 * id and name with a count. Values pass through setters and getters unchanged, and list is null
 * until set.
 */
package com.belvatia.hqb.beans.weekregister;

import java.util.List;

/**
 * Weekend-register types of a flat for a week (apartment/week/type/findList); count is the number
 * registered under the type.
 */
public class WeekRegisterTypeBean {
    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int id;
            private String name;
            /**
             * 0 until set, so a type never given a count reads as having no registrations; summing
             * count over the list gives the total across types.
             */
            private int count;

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

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
