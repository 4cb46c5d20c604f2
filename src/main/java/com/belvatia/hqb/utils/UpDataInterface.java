/*
 * Callback with a String result for registration and a boolean result for an upload.
 */
package com.belvatia.hqb.utils;

public interface UpDataInterface {

    void isRegister(String result);


    /**
     * 文件上传
     */
    void upLoad(boolean result);
}
