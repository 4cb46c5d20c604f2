/*
 * Shows the company contact page in a WebView with a progress bar, plus a back button that closes
 * the screen. onCreate binds the views, sets the title, and loads the page only when the network
 * check passes. When offline, the check shows the failure dialog and the WebView stays empty.
 * onDestroy releases the WebView's history, cache and page before the base class unbinds.
 */
package com.belvatia.hqb.uis.managers;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvatia.hqb.R;
import com.belvatia.hqb.utils.NoAdWebViewClientUtils;

public class ContactUSActivity extends BaseGeeseActivity {

    @BindView(R.id.title_back_iv)
    ImageView titleBack_iv;
    @BindView(R.id.title_middle_tv)
    TextView titleMiddle_tv;
    @BindView(R.id.contactUS_webView_wv)
    WebView contactUSWebView_wv;
    //加载的进度条对象
    private ProgressBar contactUSProgress_pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initTitle();
        // isNetEnable shows the offline dialog itself; the field it sets decides whether the page
        // is loaded.
        isNetEnable();
        if (isNetEnableBoolean){
            getCompanyWebsite();
        }
    }

    /**
     * 获取公司网址，并加载显示
     */
    private void getCompanyWebsite() {
        // The progress bar is looked up here and not bound, so it is only available after the load
        // starts; this assignment must stay ahead of the chrome client that uses it.
        contactUSProgress_pb = (ProgressBar) findViewById(R.id.contactUS_progress_pb);

        contactUSWebView_wv.loadUrl(getResources().getString(R.string.contactUS_url));
        WebSettings settings = contactUSWebView_wv.getSettings();
        // A wide viewport combined with overview mode fits the page's width to the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //支持js
        settings.setJavaScriptEnabled(true);

        contactUSWebView_wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it and moves it to that
                // progress.
                if (newProgress == 100) {
                    contactUSProgress_pb.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    contactUSProgress_pb.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    contactUSProgress_pb.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        contactUSWebView_wv.setWebViewClient(new NoAdWebViewClientUtils(getResources().getString(R.string.contactUS_url), this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initTitle() {
        titleBack_iv.setVisibility(View.VISIBLE);
        titleMiddle_tv.setVisibility(View.VISIBLE);

        titleMiddle_tv.setText(getResources().getString(R.string.contactUS_companyName));
    }

    @OnClick(R.id.title_back_iv)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before unbinding clears the field
        if (contactUSWebView_wv != null) {
            contactUSWebView_wv.removeAllViews();
            contactUSWebView_wv.clearHistory();
            contactUSWebView_wv.clearCache(true);
            // Blanking the page before destroy stops any script or media still running on the
            // loaded page.
            contactUSWebView_wv.loadUrl("about:blank");
            contactUSWebView_wv.freeMemory();
            // onPause pauses only this WebView; pauseTimers would be process-wide and affect every
            // WebView in the app.
            contactUSWebView_wv.onPause();
            contactUSWebView_wv.destroy();
            contactUSWebView_wv = null;
        }
        super.onDestroy();

    }
}
