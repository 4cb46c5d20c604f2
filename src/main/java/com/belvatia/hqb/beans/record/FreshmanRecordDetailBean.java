/*
 * Wraps a status reply: returnCode and returnMsg sit on the outer bean beside ParamBean, which
 * holds EntityBean and its untyped data. The status fields are separate from the payload, so a
 * reply whose param is null can still carry a code and message.
 */
package com.belvatia.hqb.beans.record;

/**
 * Reply of a student's check-in details and of the check-in insert. entity.data is only tested
 * for null (null = not checked in), so it is kept as a plain Object; ListBean is one check-in line.
 */
public class FreshmanRecordDetailBean {
    /**
     * A String, so compare it with equals rather than ==, which tests identity and can fail for
     * equal text.
     */
    private String returnCode;
    private String returnMsg;
    private ParamBean param;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        private EntityBean entity;

        public EntityBean getEntity() {
            return entity;
        }

        public void setEntity(EntityBean entity) {
            this.entity = entity;
        }

        public static class EntityBean {
            /**
             * Any object can be stored; getData() returns it with its runtime type unchanged, so a
             * caller wanting ListBean values must cast or convert them itself.
             */
            private Object data;

            public Object getData() {
                return data;
            }

            public void setData(Object data) {
                this.data = data;
            }

            public static class ListBean {
                private String reportTime;
                private String room;

                public String getReportTime() {
                    return reportTime;
                }

                public void setReportTime(String reportTime) {
                    this.reportTime = reportTime;
                }

                public String getRoom() {
                    return room;
                }

                public void setRoom(String room) {
                    this.room = room;
                }
            }
        }
    }
}
