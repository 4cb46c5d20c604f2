/*
 * Holds the freshmen matched by one look-up as a flat list under param, each entry giving report
 * time, real name, place, number and head image link, all as text.
 */
package com.belvatia.hqb.beans.freshman;

import java.util.List;

/**
 * Freshmen found by number or card id: param.list. room is the dash-joined place.
 */
public class FreshmanManuleBean {
    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        /**
         * May hold several matches, one, or none; null if the reply omits it, so callers check
         * null and empty separately.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Raw text; not parsed here.
             */
            private String reportTime;
            private String realName;
            /**
             * One string rather than separate parts; splitting it on dashes would go wrong for any
             * part that itself contains a dash.
             */
            private String room;
            /**
             * Kept as text, so leading zeros survive.
             */
            private String number;
            private String headImgUrl;

            public String getReportTime() {
                return reportTime;
            }

            public void setReportTime(String reportTime) {
                this.reportTime = reportTime;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }
        }
    }
}
