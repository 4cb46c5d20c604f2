package com.belvatia.hqb.beans.visitor;

/**
 * Reply of marking a visitor as gone; only the status is sent back.
 */
public class RemoveVisitorSuccessBean {
    private String returnCode;
    private String returnMsg;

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
}
