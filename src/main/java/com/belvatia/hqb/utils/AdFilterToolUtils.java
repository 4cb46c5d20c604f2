/*
 * Tells whether a web address contains any of a fixed list of ad and tracking host marks, found by
 * plain substring search.
 */
package com.belvatia.hqb.utils;

import android.content.Context;

/**
 * 网页广告过滤: 地址中含有广告标记时返回 true
 */
public class AdFilterToolUtils {
    /**
     * Kept in lower case because each address is lowercased before matching.
     */
    private static final String[] AD_MARKS = {
            "doubleclick.net", "googlesyndication.com", "googleadservices.com", "adservice.google",
            "pos.baidu.com", "cpro.baidu.com", "union.baidu.com", "cbjs.baidu.com",
            "tanx.com", "mmstat.com", "adsame.com", "cnzz.com"
    };

    /**
     * Returns false for null. Otherwise it returns true as soon as any mark appears anywhere in
     * the address, including the path or query string and not just the host.
     */
    public static boolean hasLegalURL(Context context, String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        for (String mark : AD_MARKS) {
            if (lower.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}
