/*
 * Sets a gesture password by asking for the same pattern twice. The first completed pattern is
 * stored in firstPassWord, and the prompt changes. A matching second pattern is saved through
 * AccountsHelper and opens the data loading page with geese_firstLogin set to true. A mismatch
 * shows a toast and returns to the first step. Tapping the bottom text also clears the stored
 * first pattern.
 */
package com.belvatia.hqb.uis.managers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.ToastUtils;
import com.belvatia.hqb.widgets.LockGestureWidget;

/**
 * <p>文件描述：<p>设置手势密码界面
 */

public class SetLockActivity extends BaseBackActivity {

    TextView setLockTop_tv;
    LockGestureWidget setLockLock_lw;
    TextView setLockBottom_tv;

    /**
     * An empty string marks the first step; any non-empty value means one pattern has already been
     * entered.
     */
    private String firstPassWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lock);

        setLockTop_tv = (TextView) findViewById(R.id.setLock_top_tv);
        setLockLock_lw = (LockGestureWidget) findViewById(R.id.setLock_lock_lw);
        setLockBottom_tv = (TextView) findViewById(R.id.setLock_bottom_tv);

        setLockLock_lw.setLockListener(new LockGestureWidget.OnLockListener() {
            @Override
            public void getStringPassword(String password) {
                // For example, a first pattern "1235" is stored. A second "1235" saves it, while a
                // second "1253" clears back to the first step.
                if (firstPassWord.length() == 0) {
                    firstPassWord = password;
                    setLockTop_tv.setText("再次输入手势密码");
                    setLockLock_lw.resetPoint();
                    setLockBottom_tv.setVisibility(View.VISIBLE);
                } else {
                    if (password.equals(firstPassWord)) {
                        //保存手势密码并跳转到数据加载页
                        AccountsHelper.with(SetLockActivity.this).saveGesture(firstPassWord);
                        Intent mIntent = new Intent(SetLockActivity.this, LoadingDataActivity.class);
                        mIntent.putExtra("geese_firstLogin", true);
                        startActivity(mIntent);
                        finish();
                    } else {
                        ToastUtils.showToastMiddle(SetLockActivity.this, 1, "两次密码不一致，请重新设置");
                        firstPassWord = "";
                        setLockTop_tv.setText("设置手势密码");
                        setLockLock_lw.resetPoint();
                        setLockBottom_tv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public boolean isPassword() {
                return false;
            }
        });

        setLockBottom_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the stored pattern and the prompt are reset here; the widget's points and
                // this text's visibility stay as they are.
                firstPassWord = "";
                setLockTop_tv.setText("设置手势密码");
            }
        });
    }

}
