package com.belvatia.hqb.beans.borrowkey;

/**
 * Reply of lending a key; returnCode "000000" means done.
 */
public class BorrowKeySuccessBean {
    private String returnCode;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
