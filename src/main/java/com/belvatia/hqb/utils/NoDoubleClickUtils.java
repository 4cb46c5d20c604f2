/*
 * Throttles clicks app-wide through one static timestamp shared by every caller.
 */
package com.belvatia.hqb.utils;

/**
 * 防止按钮被快速重复点击
 **/
public class NoDoubleClickUtils {
    private static final int DELAY = 1000;//两次点击按钮之间的点击间隔不能少于1000毫秒
    private static long lastClickTime;

    public static boolean isNotFastClick() {
        long currentTime = System.currentTimeMillis();
        long time = currentTime - lastClickTime;
        // Only a gap strictly over 1000 ms passes, and a rejected click leaves lastClickTime
        // unchanged, so clicks at 0, 800 and 1200 ms give true, false, true.
        if (time > DELAY) {
            lastClickTime = currentTime;
            return true;
        } else {
            return false;
        }

    }
}
