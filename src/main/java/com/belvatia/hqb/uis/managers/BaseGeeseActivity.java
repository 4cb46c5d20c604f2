/*
 * Base for the manager screens. It registers each activity in the shared AppUtils list on create
 * and removes it on destroy, binds ButterKnife views whenever a layout is set, and offers toast,
 * result-dialog, logging and navigation helpers. Network work goes through requestJson and
 * autoLogin, which post form data with OkHttp, switch back to the UI thread and pass the outcome
 * to hook methods that subclasses override. parseJsonData and requestDataFail serve general
 * requests, and parseAutoLoginJsonData and requestAutoLoginDataFail serve the login retry.
 * Subclasses must set their layout through setContentView(int) so the binder exists when onDestroy
 * unbinds it.
 */
package com.belvatia.hqb.uis.managers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.manager.LoginBean;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.AppUtils;
import com.belvatia.hqb.utils.DialogUtils;
import com.belvatia.hqb.utils.ImageUtils;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.SPUtils;
import com.belvatia.hqb.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseGeeseActivity extends AppCompatActivity {

    /**
     * Holds the last result of isNetEnable; callers read it right after calling that method.
     */
    public boolean isNetEnableBoolean = false;
    private Unbinder unBinder;
    /**
     * The return code that autoLogin treats as a successful login before it saves the token.
     */
    public final String SUCCESSDATA = "000000";
    public final String LOGINDATA = "000036";

    //一个工具类
    public DialogUtils mDialogUtils;
    private AppUtils appInstance;
    /**
     * Reset to false before requestAutoLoginDataFail runs and set to true by its default body, so
     * autoLogin can tell whether a dialog was already shown.
     */
    private boolean autoLoginFailDialogShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取实例，添加atc到自己维护的list集合中
        appInstance = AppUtils.getInstance();
        appInstance.addActivity(this);

        // Created after super.onCreate, so the dialog helpers below cannot be used before this
        // activity's onCreate has run.
        mDialogUtils = new DialogUtils(BaseGeeseActivity.this);

    }

    public boolean isNetEnable() {
        // Stores the check in isNetEnableBoolean as well as returning it, and shows the failure
        // dialog itself when offline.
        isNetEnableBoolean = NetUtils.isNetEnable(this);
        if (isNetEnableBoolean) {
            return true;
        } else {
            // The second argument picks the dialog kind: the helpers below pass 1 for success, 2
            // for warning and 3 for failure.
            mDialogUtils.showResultDialog(BaseGeeseActivity.this, 3, setStringData(R.string.net_fail));
            return false;
        }
    }

    /**
     * 制订一个规则，所有的activity的title样式都在这个方法中控制
     */
    protected abstract void initTitle();


    @Override
    public void setContentView(int layoutResId) {
        // Binding must come after the layout is inflated, because bind looks the views up in it;
        // only this int overload binds, so a layout set through any other overload leaves unBinder
        // unset.
        super.setContentView(layoutResId);
        //初始化黄油刀
        unBinder = ButterKnife.bind(this);
    }

    /**
     * 打印提示信息
     *
     * @param msg String
     */
    public void initLog(String msg) {
        Log.e("===Aaron===", msg);
    }

    public void showLargeLog(String tag, String text) {
        // Splits the text into 3900-character chunks and recurses while more than 3900 characters
        // remain. For 9000 characters it logs 0 to 3900, recurses on the remaining 5100, logs 3900
        // of those, and then logs the last 1200.
        if (text.length() > 3900) {
            Log.e(tag, text.substring(0, 3900));
            if ((text.length() - 3900) > 3900) {
                showLargeLog(tag, text.substring(3900, text.length()));
            } else {
                Log.e(tag, text.substring(3900, text.length()));
            }
        } else {
            Log.e(tag, text);
        }
    }

    /**
     * 使用startActivity打开下一个界面
     */
    public void startActivityTo(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void startActivityTo(Class<?> cls, Intent intent) {
        // A given intent is copied with its extras and action and retargeted to cls; with null, a
        // plain explicit intent is used.
        Intent intent2 = intent == null ? new Intent(this, cls) : new Intent(intent).setClass(this, cls);
        startActivity(intent2);
    }

    public void showToastMiddle(String str) {
        ToastUtils.showToastMiddle(this, 1, str);
    }

    public void showToastBottom(String str) {
        ToastUtils.showToastBottom(this, 1, str);
    }

    public String setDefaultData(String string) {
        // Treats null, the empty string and the literal text "null" as missing, and returns the
        // no-data placeholder for them.
        if (TextUtils.isEmpty(string) || "null".equals(string)) {
            return getResources().getString(R.string.record_noData);
        } else {
            return string;
        }
    }

    public String setStringData(int id) {
        return getResources().getString(id);
    }

    /**
     * 普通的成功弹窗
     *
     * @param id
     */
    public void showSuccessDialog(int id) {
        mDialogUtils.showResultDialog(BaseGeeseActivity.this, 1, setStringData(id));
    }

    public void showWarnDialog(int id) {
        mDialogUtils.showResultDialog(BaseGeeseActivity.this, 2, setStringData(id));
    }

    public void showFailDialog(int id) {
        mDialogUtils.showResultDialog(BaseGeeseActivity.this, 3, setStringData(id));
    }

    public void showWarnDialog(String str) {
        mDialogUtils.showResultDialog(BaseGeeseActivity.this, 2, str);
    }

    public void showServerDataFailDialog() {
        mDialogUtils.showResultDialog(BaseGeeseActivity.this, 3, setStringData(R.string.server_fail));
    }

    public void showPicture(int openTakePhoto) {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ImageUtils.deletePhotoAtPathAndName(Environment.getExternalStorageDirectory().getAbsolutePath(), "");

        // The camera writes the photo to geeseImage.jpg in the external storage root, and the
        // result returns to onActivityResult with openTakePhoto as the request code.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "geeseImage.jpg")));
        startActivityForResult(openCameraIntent, openTakePhoto);
    }


    /**
     * 请求网络数据
     *
     * @param params
     * @param urlString
     */
    public void requestJson(final String urlString, Map<String, String> params) {
        // A new client is built for every call, with 600-second connect, read and write timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(600, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(600, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(600, TimeUnit.SECONDS)
                .build();

        FormBody.Builder formBuilder = new FormBody.Builder();
        Set<String> keys = params.keySet();
        // Every map entry becomes one form field, added in the map's iteration order.
        for (String s : keys) {
            formBuilder.add(s, params.get(s));
        }
        RequestBody requestBody = formBuilder.build();

        Request build = new Request.Builder().post(requestBody).url(urlString).build();
        Call call = client.newCall(build);
        // The callback runs on an OkHttp background thread, so both outcomes are posted to the UI
        // thread before the hooks run. The URL is passed along so that one subclass hook can tell
        // several requests apart.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //把参数给前端控制器当前获取数据方法
                        requestDataFail(urlString);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, because string() blocks on the
                // network; onResponse fires for any HTTP status, so error pages reach
                // parseJsonData as well.
                final String str = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //解析数据，本页具体的解析请求
                        parseJsonData(urlString, str);
                    }
                });
            }
        });
    }

    public void autoLogin(final int type) {
        // Logs in again with the stored account and password; a successful login replaces the
        // saved token.
        final String user = AccountsHelper.with(BaseGeeseActivity.this).getACCOUNT();
        final String psw = AccountsHelper.with(BaseGeeseActivity.this).getPSW();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("name", user);
        formBuilder.add("password", psw);

        RequestBody requestBody = formBuilder.build();
        Request build = new Request.Builder().post(requestBody).url("https://admin.backend.example/login").build();
        Call call = client.newCall(build);

        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //把参数给前端控制器当前获取数据方法
                        autoLoginFailDialogShown = false;
                        // The flag is cleared just before the hook, so a value left over from an
                        // earlier failure cannot suppress the fallback dialog.
                        requestAutoLoginDataFail(type);

                        // The default requestAutoLoginDataFail already shows a fail dialog, so
                        // this one appears only when that default did not run.
                        if (!autoLoginFailDialogShown) {
                            DialogUtils.showResultDialog(BaseGeeseActivity.this, 3, getResources().getString(R.string.request_fail));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();

                // An empty body calls no hook and shows no dialog.
                if (!TextUtils.isEmpty(str)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Gson gson = new Gson();
                                LoginBean loginBean = gson.fromJson(str, LoginBean.class);
                                if (loginBean != null) {

                                    // A response whose code is not SUCCESSDATA still reaches
                                    // parseAutoLoginJsonData, which decides how to handle it.
                                    if (loginBean.getReturnCode().equals(SUCCESSDATA)) {

                                        Map<String, Object> map = new HashMap<>();
                                        // The token is saved before parseAutoLoginJsonData runs,
                                        // so the subclass can retry its request with the new
                                        // value.
                                        map.put("sp_admin_token", loginBean.getParam().getToken());
                                        SPUtils.saveMap(BaseGeeseActivity.this, map);

                                        initLog("GetVersionData     str:autoLogin");
                                    }
                                }
                                //解析数据，本页具体的解析请求
                                parseAutoLoginJsonData(type, str);
                            } catch (Exception e) {
                                // Any exception ends in the server failure dialog, whether it
                                // comes from malformed JSON, a missing return code or param, or
                                // the subclass's own parsing.
                                showServerDataFailDialog();
                            }


                        }
                    });
                }
            }
        });
    }

    /**
     * 解析数据
     *
     * @param urlString
     * @param str
     */
    public void parseJsonData(final String urlString, final String str) {
        //解析数据，本页具体的解析请求

    }

    /**
     * @param urlString
     */
    public void requestDataFail(final String urlString) {
        //具体解析数据，本页具体的失败请求
    }

    /**
     * 自动登录失败回调
     *
     * @param type
     */
    public void requestAutoLoginDataFail(int type) {
        // Marks the dialog as shown so autoLogin skips its fallback; an override that does not
        // call super leaves the flag false, and the generic failure dialog appears.
        autoLoginFailDialogShown = true;
        mDialogUtils.showResultDialog(BaseGeeseActivity.this, 3, getResources().getString(R.string.autoLoginFail));
    }

    /**
     * 解析数据，自动登录处理
     *
     * @param str
     */
    public void parseAutoLoginJsonData(int type, String str) {
        //解析数据，本页具体的解析请求

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unBinder is set only in setContentView(int), so this requires that the layout was set
        // through that method.
        unBinder.unbind();
        // Removes this activity from the shared list that onCreate added it to.
        appInstance.removeActivity(this);
    }
}
