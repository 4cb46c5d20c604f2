package com.belvatia.hqb.beans.illegalgoods;

/**
 * Reply of an upload; returnCode "000000" means it was stored.
 */
public class IllegalGoodsSyncSuccessBean {
    private String returnCode;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
