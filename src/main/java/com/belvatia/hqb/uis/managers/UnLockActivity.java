/*
 * Locks the app behind a gesture pattern and compares each drawn pattern with the gesture stored
 * in AccountsHelper. A correct pattern resets the saved error count and, when the screen was
 * started with needLogin, logs in again to refresh the token before it opens GeeseMainActivity.
 * Wrong attempts are counted in errorTime and saved under "unLockErrorTime", so the count survives
 * reopening the screen. On the fifth wrong attempt the current account is cleared and
 * LoginActivity is opened. The activity also stores itself in AppUtils.unLockActivity.
 */
package com.belvatia.hqb.uis.managers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.javabeans.AccountsInfo;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uis.homepage.GeeseMainActivity;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.AppUtils;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.SPUtils;
import com.belvatia.hqb.utils.ToastUtils;
import com.belvatia.hqb.widgets.LockGestureWidget;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 解锁界面
 */
public class UnLockActivity extends BaseBackActivity {
    //顶部显示信息
    TextView unLockTop_tv;
    //LockGestureWidget
    LockGestureWidget unLockLock_lw;
    //底部显示信息
    TextView unLockBottom_tv;
    /**
     * Counts wrong attempts, starting from the saved value; five is the limit.
     */
    private int errorTime = 0;
    /**
     * Set by getStringPassword and compared in isPassword, so the widget must report the pattern
     * before asking for the check.
     */
    private String gesture;
    //是否来到这里的时候进行登录
    private boolean needLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_lock);

        // The static reference lets other code reach this screen while it exists.
        AppUtils.unLockActivity = this;
        //顶部显示信息
        unLockTop_tv = findViewById(R.id.unLock_top_tv);
        //LockGestureWidget
        unLockLock_lw = findViewById(R.id.unLock_lock_lw);
        //底部显示信息
        unLockBottom_tv = findViewById(R.id.unLock_bottom_tv);
        // Callers pass needLogin=true when the saved token should be refreshed after a successful
        // unlock.
        needLogin = getIntent().getBooleanExtra("needLogin", false);
        //错误次数在重新打开界面后仍然有效
        errorTime = (int) SPUtils.get(this, "unLockErrorTime", 0);

        unLockLock_lw.setLockListener(new LockGestureWidget.OnLockListener() {
            @Override
            public void getStringPassword(String stringPassword) {
                gesture = stringPassword;
            }

            @Override
            public boolean isPassword() {
                if (gesture.equals(AccountsHelper.with(UnLockActivity.this).getGESTURE())) {
                    // A correct pattern resets the saved count, so earlier wrong attempts no
                    // longer count toward the limit.
                    SPUtils.put(UnLockActivity.this, "unLockErrorTime", 0);
                    // login() runs asynchronously and is not awaited, so the main screen opens
                    // while the request is still in flight.
                    if (needLogin) {
                        //进行登录
                        login();
                    }
                    //密码正确
                    Intent intent = new Intent(UnLockActivity.this, GeeseMainActivity.class);
                    startActivity(intent);
                    finish();
                    return true;
                } else {
                    //密码错误
                    errorTime++;
                    // At the limit the saved count goes back to 0. For example, a saved 4 plus a
                    // wrong attempt gives 5, which stores 0 and forces a new login; a saved 2
                    // gives 3, which is stored as 3.
                    SPUtils.put(UnLockActivity.this, "unLockErrorTime", errorTime >= 5 ? 0 : errorTime);
                    if (errorTime >= 5) {
                        //大于5次错误
                        ToastUtils.showToastMiddle(UnLockActivity.this, 2, "密码错误次数超过5次,请重新登录");
                        // changeCurrent is given an empty value before the user is sent to
                        // LoginActivity.
                        AccountsHelper.with(UnLockActivity.this).changeCurrent("");
                        Intent intent = new Intent(UnLockActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        //小于5次错误
                        ToastUtils.showToastBottom(UnLockActivity.this, 1, "密码不正确,你还有" + (5 - errorTime) + "次机会！");
                    }
                    // Returning false tells the widget the pattern was wrong.
                    return false;
                }
            }
        });

        //底部文字的点击登录
        unLockBottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isNotFastClick()) {
                    // Tapping the bottom text goes straight to LoginActivity and finishes this
                    // screen, leaving the saved error count unchanged.
                    Intent intent = new Intent(UnLockActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 进行登录的操作
     */
    private void login() {
        //进行登录操作
        Map<String, String> map = new HashMap<>();
        // The saved account name and password are sent again to get a new token.
        map.put("name", AccountsHelper.with(UnLockActivity.this).getACCOUNT());
        map.put("password", AccountsHelper.with(UnLockActivity.this).getPSW());

        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/login", new mCallBack<ResponseEntity<AccountsInfo>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<AccountsInfo> result) {
                super.onSuccess(call, response, result);
                // Return code "110109" sends the user back to the login screen, with the current
                // account cleared first.
                if (result.getReturnCode().equals("110109")) {
                    AccountsHelper.with(UnLockActivity.this).changeCurrent("");
                    Intent intent = new Intent(UnLockActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    if (result.getParam() != null) {
                        // Otherwise the new token is stored, but only when the reply carries a
                        // param.
                        AccountsHelper.with(UnLockActivity.this).notifyTOKEN(result.getParam().getToken());
                    }
                }
            }

        }, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("UnLockActivity", "UnLockActivity已销毁");
    }
}
