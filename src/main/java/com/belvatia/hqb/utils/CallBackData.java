/*
 * Passes upload and registration results to one statically held UpDataInterface. setDataInterface
 * must be called first, and each call replaces the previous listener.
 */
package com.belvatia.hqb.utils;

public class CallBackData {
    private static UpDataInterface mUpDataInterface;

    public static void setDataInterface(UpDataInterface UpDataInterface) {
        mUpDataInterface = UpDataInterface;
    }

    public static void doCallBack(boolean code) {
        mUpDataInterface.upLoad(code);
    }

    public static void doCallBackRegister(String registerResult) {
        mUpDataInterface.isRegister(registerResult);
    }
}
