/*
 * Gson target for the outer layer of every reply: a return code, a message, and a param whose type
 * T comes from the mCallBack subclass.
 */
package com.belvatia.hqb.okhttp;

/**
 * 服务器返回的统一外层: {"returnCode":"000000","returnMsg":"...","param":...}
 */
public class ResponseEntity<T> {
    private String returnCode;
    private String returnMsg;
    private T param;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public T getParam() {
        return param;
    }
}
