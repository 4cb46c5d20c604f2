package com.belvatia.hqb.beans.borrowkey;

/**
 * Reply of lending a key; returnCode "000000" means done, else returnMsg says why not.
 */
public class BorrowKeySuccessBean {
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
