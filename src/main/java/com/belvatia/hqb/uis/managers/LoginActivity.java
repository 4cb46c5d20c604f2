/*
 * Handles account login. The confirm button trims both inputs, rejects empty ones, and posts name
 * and password. If the reply holds an account, the account gets the typed password, is inserted
 * and made current by its phone number, and the gesture lock setup page replaces this one.
 * Otherwise the server's message is shown. A touch near the right end of the user name field opens
 * a popup of accounts saved in the local database, and choosing one fills both fields. The other
 * buttons open the contact page and the system Wi-Fi settings.
 */
package com.belvatia.hqb.uis.managers;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.db.AccountsInfoDao;
import com.belvatia.hqb.javabeans.AccountsInfo;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.ToastUtils;
import com.belvatia.hqb.widgets.ListPopUpWindowWidget;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>文件描述：<p>App总登陆页面
 */
public class LoginActivity extends BaseBackActivity implements View.OnTouchListener {

    TextView titleMiddleTv;
    EditText etusername;
    EditText etpassword;
    Button loginMakeSureBtn;
    Button loginWifiBtn;
    TextView tvWeb;

    private String userName;
    private String password;
    /**
     * Obtained from the shared dao session in onCreate before init runs, so showAccountList can
     * read saved accounts.
     */
    private AccountsInfoDao accountsInfoDao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        enableBack(true, "登录");
        accountsInfoDao = GeeseApplicationUtils.getDaoSession().getAccountsInfoDao();
        // init looks views up by id, so it must run after setContentView.
        init();
    }

    private void init() {

        titleMiddleTv = (TextView) findViewById(R.id.title_middle_tv);

        etusername = (EditText) findViewById(R.id.etusername);
        etusername.setOnTouchListener(this);

        etpassword = (EditText) findViewById(R.id.etpassword);

        loginMakeSureBtn = (Button) findViewById(R.id.login_makeSure_btn);

        tvWeb = (TextView) findViewById(R.id.tv_web);

        loginWifiBtn = (Button) findViewById(R.id.login_wifi_btn);

        loginMakeSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that NoDoubleClickUtils treats as too fast are ignored; the other two
                // buttons use the same guard.
                if (NoDoubleClickUtils.isNotFastClick()) {
                    userName = etusername.getText().toString().trim();
                    password = etpassword.getText().toString().trim();
                    // Inputs are trimmed first, so text made only of spaces counts as empty.
                    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                        ToastUtils.showToastMiddle(LoginActivity.this, 1, getResources().getString(R.string.login_empty));
                        return;
                    }
                    login(userName,password);
                }
            }
        });

        tvWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isNotFastClick()) {
                    Intent intent = new Intent(LoginActivity.this, ContactUSActivity.class);
                    startActivity(intent);
                }
            }
        });

        loginWifiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isNotFastClick()) {
                    // This action string is the platform's Wi-Fi settings action, so the system
                    // Wi-Fi screen opens.
                    Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                    startActivity(wifiSettingsIntent);
                }
            }
        });

    }

    /**
     * password is final because the anonymous callback reads it when the reply arrives.
     */
    private void login(String account, final String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", account);
        params.put("password", password);
        OkHttpManager.getInstance().postRequest("https://admin.campus-manager.example/login", new mCallBack<ResponseEntity<AccountsInfo>>(){
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<AccountsInfo> entity) {
                super.onSuccess(call, response, entity);
                // A null param means the reply carried no account, so the server's message is
                // shown and the user stays on this page.
                if (entity.getParam()!=null) {
                    // The typed password, not a value from the reply, is set on the account before
                    // it is inserted and made current by its phone number.
                    entity.getParam().setPassword(password);
                    AccountsHelper.with(LoginActivity.this).insert(entity.getParam()).changeCurrent(entity.getParam().getPhone());
                } else {
                    ToastUtils.showToastMiddle(LoginActivity.this, 1, entity.getReturnMsg());
                    return;
                }
                Intent intent = new Intent(LoginActivity.this, SetLockActivity.class);
                startActivity(intent);
                finish();
            }
        },params);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP is handled; every other action returns false, so the field keeps its
        // normal touch handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Index 2 of getCompoundDrawables is the right-hand drawable; the layout must set
                // one, or getBounds is called on null.
                Drawable drawable = ((EditText) v).getCompoundDrawables()[2];
                // Long click is turned off while the touch is checked and turned back on only for
                // touches outside the icon zone, so after an icon tap it stays off until such a
                // touch.
                etusername.setLongClickable(false);
                //点击右侧图标区域时显示账号列表
                if (event.getX() >= (v.getWidth() - drawable.getBounds().width() * 2)) {
                    showAccountList();
                    return true;
                }
                etusername.setLongClickable(true);
                break;
        }
        return false;
    }

    private void showAccountList() {
        final List<AccountsInfo> list = accountsInfoDao.loadAll();
        // With no saved accounts a toast is shown and no popup opens.
        if (list.size() == 0) {
            ToastUtils.showToastMiddle(this, 1, getResources().getString(R.string.login_admin_empty));
            return;
        }
        final ListPopUpWindowWidget listPopUpWindow = new ListPopUpWindowWidget(this, list, etusername);
        listPopUpWindow.setOnChooseListener(new ListPopUpWindowWidget.OnChooseListener() {
            @Override
            public void onChooseClick(AdapterView<?> parent, View view, int position, long id) {
                String mobile = String.valueOf(list.get(position).getPhone());
                String pswd = String.valueOf(list.get(position).getPassword());
                // Both fields are filled only when the chosen account has a non-empty phone and
                // password; the popup closes either way.
                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(pswd)) {
                    etusername.setText(mobile);
                    etpassword.setText(pswd);
                }
                listPopUpWindow.dismiss();
            }
        });
        listPopUpWindow.showPopUpWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
