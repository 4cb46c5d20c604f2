/*
 * Base fragment that stores the attached context, a network-availability flag and a visibility
 * flag, and offers two asynchronous form-POST helpers. Each helper builds its own OkHttp client,
 * and its callback runs off the UI thread. So results are packed into Messages and posted to
 * mHandler, which runs on the thread that constructed the fragment. The handler either passes the
 * body to an overridable parse hook or shows a failure dialog. Subclasses override lazyLoadData
 * and the parse hooks; the base versions do nothing.
 */
package com.belvatia.hqb.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belvatia.hqb.R;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogUtils;
import com.belvatia.hqb.utils.NetUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fragment 的基类
 */
public class BaseGeeseFragment extends Fragment {
    /**
     * Set only by isNetEnable, first called from onCreate; it keeps that value until isNetEnable
     * is called again.
     */
    public Boolean isNetEnableBoolean = false;
    /**
     * Stored in onAttach, which runs before onCreate, so isNetEnable, both request helpers and the
     * handler's dialogs can use it from onCreate onward.
     */
    private Context mContext;
    public boolean isVisible = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检查网络是否可用
        isNetEnable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_geese, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Pagers call this on every visibility change, so lazyLoadData runs each time the page becomes
     * visible again; a subclass that should load once must guard that itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
    }

    /**
     * 懒加载数据
     */
    public void lazyLoadData(){

    }

    /**
     * 解析服务器返回的数据
     *
     * @param url
     * @param jsonData
     */
    public void parseJsonData(String url, String jsonData) {

    }

    /**
     * getJson请求数据失败/解析数据失败的回调
     *
     * @param failType
     */
    public void requestDataFail(String failType) {
    }

    /**
     * 解析自动登录返回的数据
     *
     * @param type
     * @param loginData
     */
    public void parseAutoLoginJsonData(int type, String loginData) {

    }

    /**
     * auto请求数据失败/解析数据失败的回调
     *
     * @param failType
     */
    public void requestAutoLoginDataFail(int failType) {

    }

    /**
     * 检查网络的可用性
     */
    public void isNetEnable() {
        isNetEnableBoolean = NetUtils.isNetEnable(mContext);
    }

    /**
     * 输出 log
     *
     * @param code
     */
    public void initLog(String code) {
        // Logs at error level under one fixed tag, so all output from subclasses can be filtered
        // together.
        Log.e("===Dev===", code);
    }

    /**
     * Returns at once after queuing the call; the result later arrives through mHandler as
     * parseJsonData(urls, body), or as a dialog on failure.
     */
    public void requestJson(String urls, Map<String, String> map) {
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        FormBody.Builder builder = new FormBody.Builder();
        // Each map entry becomes one form field, in the map's iteration order.
        for (String key : map.keySet()) {
            String value = map.get(key);
            builder.add(key, value);
        }
        Request request = new Request.Builder().post(builder.build()).url(urls).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures, timeouts included, become message 1111 and then the generic
                // failure dialog.
                mHandler.sendEmptyMessage(1111);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body sits outside the try block below, and an empty body sends no
                // message at all, so neither the hook nor a dialog fires.
                String jsonData = response.body().string();
                try {
                    if (!TextUtils.isEmpty(jsonData)) {
                        Message msg = new Message();
                        msg.what = 2222;
                        Bundle bundle = new Bundle();
                        bundle.putString("jsonData", jsonData);
                        // The request URL travels back with the body so a subclass that issues
                        // several requests can tell which reply this is.
                        bundle.putString("url", urls);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // Only a failure while building or sending the message lands here, producing
                    // message 3333.
                    mHandler.sendEmptyMessage(3333);
                }
            }
        });
    }

    /**
     * 自动登录
     */
    public void autoLogin(int type) {
        // Credentials come from the stored account and are sent as the form fields name and
        // password.
        String account = AccountsHelper.with(mContext).getACCOUNT();
        String psw = AccountsHelper.with(mContext).getPSW();

        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        FormBody.Builder builder = new FormBody.Builder()
                .add("name", account)
                .add("password", psw);
        Request request = new Request.Builder()
                .post(builder.build())
                .url("https://admin.dorm-service.example/login")
                .build();
        Call call = okHttpClient.newCall(request);
        // Same pattern as requestJson, using message codes 4444 (failure), 5555 (success) and 6666
        // (message build error).
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(4444);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonData = response.body().string();
                try {
                    if (!TextUtils.isEmpty(jsonData)) {
                        Message msg = new Message();
                        msg.what = 5555;
                        Bundle bundle = new Bundle();
                        bundle.putString("loginData", jsonData);
                        // The caller's type is echoed back so parseAutoLoginJsonData can tell
                        // which action started this login.
                        bundle.putInt("type", type);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(6666);
                }
            }
        });
    }


    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, so the
     * hooks and dialogs run there. Codes 1111, 3333, 4444 and 6666 all show the same failure
     * dialog; 2222 and 5555 forward the stored strings.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1111:
                    // 请求数据失败，弹出提示
                    DialogUtils.showResultDialog(mContext, 3, mContext.getResources().getString(R.string.request_fail));
                    break;
                case 2222:
                    String jsonData = msg.getData().getString("jsonData");
                    // 解析返回的数据
                    parseJsonData(msg.getData().getString("url"), jsonData);
                    break;
                case 3333:
                    // 处理返回数据失败，弹出提示
                    DialogUtils.showResultDialog(mContext, 3, mContext.getResources().getString(R.string.request_fail));
                    break;
                case 4444:
                    // 请求数据失败，弹出提示
                    DialogUtils.showResultDialog(mContext, 3, mContext.getResources().getString(R.string.request_fail));
                    break;
                case 5555:
                    String loginData = msg.getData().getString("loginData");
                    // 解析自动登录返回的数据
                    parseAutoLoginJsonData(msg.getData().getInt("type"), loginData);
                    break;
                case 6666:
                    // 处理返回数据失败，弹出提示
                    DialogUtils.showResultDialog(mContext, 3, mContext.getResources().getString(R.string.request_fail));
                    break;
            }
        }
    };

}
