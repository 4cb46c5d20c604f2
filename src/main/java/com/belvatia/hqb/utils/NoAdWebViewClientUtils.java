/*
 * Blocks ad resources in a WebView. A request whose lowercased URL does not contain the home URL
 * is checked with AdFilterToolUtils.hasLegalURL, and a hit gets an empty response instead of a
 * real load.
 */
package com.belvatia.hqb.utils;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 过滤广告方法
 **/
public class NoAdWebViewClientUtils extends WebViewClient {
    private String home_url;
    private Context context;

    public NoAdWebViewClientUtils(String homeUrl, Context context) {
        this.home_url = homeUrl;
        this.context = context;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The lowercased URL feeds both checks and is also what the default handling receives.
        url = url.toLowerCase(); //把地址变成小写

        if (!url.contains(home_url)) {
            /**
             * 采用遍历过滤的方式查找标记 AdFilterToolUtils.hasLegalURL(context, url)，命中则返回空响应
             */
            if (AdFilterToolUtils.hasLegalURL(context, url)) {
                // Null MIME type, encoding and data leave the WebView nothing to render for that
                // resource.
                WebResourceResponse response = new WebResourceResponse(null,
                        null, null);
                return response;
            }
        }

        return super.shouldInterceptRequest(view, url);
    }
}
