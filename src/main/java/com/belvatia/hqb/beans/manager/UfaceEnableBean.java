package com.belvatia.hqb.beans.manager;

/**
 * Reply of the Uface device look-up and bind calls. param is null when no device matches;
 * entity.padBindStatus tells whether the pad is bound and deviceKey is the bound device's serial.
 */
public class UfaceEnableBean {
    private String returnCode;
    private ParamBean param;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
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
            private boolean padBindStatus;
            private String deviceKey;

            public boolean isPadBindStatus() {
                return padBindStatus;
            }

            public void setPadBindStatus(boolean padBindStatus) {
                this.padBindStatus = padBindStatus;
            }

            public String getDeviceKey() {
                return deviceKey;
            }

            public void setDeviceKey(String deviceKey) {
                this.deviceKey = deviceKey;
            }
        }
    }
}
