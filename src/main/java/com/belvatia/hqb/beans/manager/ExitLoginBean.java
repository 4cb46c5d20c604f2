package com.belvatia.hqb.beans.manager;

/**
 * Reply of loginOut and of the password change; only returnCode ("000000" = done) is read.
 */
public class ExitLoginBean {
    private String returnCode;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
