/*
 * Holds the user on a progress screen while base data loads after an automatic login, then opens
 * the home page. onCreate reads the stored token and starts the load only when the network is up.
 * The bar is set to 5 at the start and 100 on success. A delayed task shows a re-login entry after
 * ten seconds, and long-pressing it clears the current account and opens the login page in a fresh
 * task. Back presses only show a toast.
 */
package com.belvatia.hqb.uis.managers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.GetBaseDataHelper;
import com.belvatia.hqb.uis.homepage.GeeseMainActivity;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.ToastUtils;

/**
 * <p>文件描述：<p>自动登录预加载页面
 */
public class LoadingDataActivity extends BaseBackActivity {

    ProgressBar loadingData_pb;
    TextView loadingData_tv;
    TextView loadingDataReLogin_tv;

    private String token = "";
    /**
     * Created on the main thread, so the task posted in onCreate runs there; onDestroy empties its
     * queue.
     */
    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_data);

        loadingData_pb = (ProgressBar) findViewById(R.id.loadingData_pb);
        loadingData_tv = (TextView) findViewById(R.id.loadingData_tv);
        loadingDataReLogin_tv = (TextView) findViewById(R.id.loadingData_reLogin_tv);

        //10秒后显示重新登录入口
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDataReLogin_tv != null) {
                    loadingDataReLogin_tv.setVisibility(View.VISIBLE);
                }
            }
        }, 10000);

        loadingDataReLogin_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //清除当前选择的用户
                AccountsHelper.with(LoadingDataActivity.this).changeCurrent("");
                //跳转到登录页
                Intent mIntent = new Intent();
                // NEW_TASK with CLEAR_TASK removes every activity in the current task, this one
                // included, before the login page starts.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mIntent.setClass(LoadingDataActivity.this, LoginActivity.class);
                startActivity(mIntent);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        //获取token
        token = AccountsHelper.with(this).getTOKEN();

        //判断网络
        if (NetUtils.isNetEnable(this)) {
            //加载基础数据
            loadingData_tv.setText("正在加载数据");
            loadingData_pb.setProgress(5);
            GetBaseDataHelper.getBaseData(this, new GetBaseDataHelper.success() {
                @Override
                public void success() {
                    loadingData_pb.setProgress(100);
                    //跳转到主页
                    Intent intent = new Intent(LoadingDataActivity.this, GeeseMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            // With no network nothing is loaded and the page stays as it is; the re-login entry
            // that appears after ten seconds is the way out.
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请连接网络");
        }


    }

    @Override
    public void onBackPressed() {
        ToastUtils.showToastMiddle(this, 1, "数据加载中,暂时无法返回");
    }

    @Override
    protected void onDestroy() {
        // Removing all pending callbacks keeps the ten-second task from touching views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
