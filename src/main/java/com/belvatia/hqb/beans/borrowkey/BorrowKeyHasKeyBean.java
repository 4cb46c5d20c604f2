package com.belvatia.hqb.beans.borrowkey;

/**
 * Reply of the key check: param.result is true when the room's key can be lent.
 */
public class BorrowKeyHasKeyBean {
    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        private boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}
