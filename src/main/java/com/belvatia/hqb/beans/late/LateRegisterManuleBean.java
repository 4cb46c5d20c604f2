/*
 * Looks up one student and carries returnCode and returnMsg beside a nested param → entity →
 * userdetail chain whose only mapped value is the user's int id.
 */
package com.belvatia.hqb.beans.late;

/**
 * Student found by card id or number (user/getByCardIdOrNumber); param or entity is null when
 * nobody matches.
 */
public class LateRegisterManuleBean {
    /**
     * Kept as text, so compare with equals rather than ==.
     */
    private String returnCode;
    private String returnMsg;
    /**
     * Callers must test param, then entity, then userdetail for null before reading the id, since
     * each level can be absent.
     */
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
            private UserdetailBean userdetail;

            public UserdetailBean getUserdetail() {
                return userdetail;
            }

            public void setUserdetail(UserdetailBean userdetail) {
                this.userdetail = userdetail;
            }

            public static class UserdetailBean {
                /**
                 * Primitive, so when userdetail exists but carries no id it reads as 0, not null.
                 */
                private int id;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }
            }
        }
    }
}
