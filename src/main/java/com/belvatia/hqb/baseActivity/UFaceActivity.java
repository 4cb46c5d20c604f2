/*
 * Waits for a face-recognition device reading and then hands the recognised user to the next
 * screen for the chosen mode. The "type" extra sets the title and is passed on to
 * SelectModeIntent. Once UFaceHelper reports the device open, a Runnable posts to the last-record
 * endpoint and reschedules itself every second while the return code is 120111 or the request
 * fails. On 000000 it marks the record as received, starts the next screen and finishes. Pausing
 * closes the device and resuming reopens it, while onDestroy unregisters from EventBus and drops
 * the Runnable.
 */
package com.belvatia.hqb.baseActivity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.beans.manager.UfacePushDataBean;
import com.belvatia.hqb.javabeans.CloseActivity;
import com.belvatia.hqb.javabeans.FindLastOne;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uface.UFaceHelper;
import com.belvatia.hqb.uface.UFaceStatus;
import com.belvatia.hqb.uis.managers.UfaceBindHelper;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UFaceActivity extends BaseBackActivity {
    private TextView Uface_status;
    private String title;
    /**
     * Read from the "type" extra with default 0; selects the title and is forwarded to
     * SelectModeIntent.
     */
    private int TYPE;
    private boolean paused;
    /**
     * Each run of the Runnable issues one request; onDestroy sets it to null so the failure path
     * stops rescheduling it.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getLastOne();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_uface);
        EventBus.getDefault().register(this);

        TYPE = getIntent().getIntExtra("type", 0);

        Uface_status = findViewById(R.id.Uface_status);


        // Types not listed here, such as 4, leave title null.
        switch (TYPE) {
            case 0:
                title = "花名册Uface查询";
                break;
            case 1:
                title = "报到登记Uface识别";
                break;
            case 2:
                title = "晚出晚归Uface识别";
                break;
            case 3:
                title = "大宗物品Uface识别";
                break;
            case 5:
                title = "学生借钥匙Uface识别";
                break;
            case 6:
                title = "选择学生Uface识别";
                break;
            case 9:
                title = "违纪登记Uface识别";
                break;
        }
        enableBack(true, title);

        UFaceHelper.with(this).setUFaceOpen(new UFaceStatus.UFaceOpen() {
            @Override
            public void OpenSuccess() {
                Uface_status.setText("设备识别中...");
                // A delay of 0 starts the first poll as soon as the device reports open.
                handler.postDelayed(runnable, 0);
            }
        }).IsUfaceEnableAndOpen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CloseActivity event) {
        // Finishes only when the event names this activity.
        if (event.canClose("UFaceActivity")) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UfacePushDataBean event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (null != runnable) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag lets onResume reopen the device only after a real pause, not on the first
        // resume after onCreate.
        paused = true;
        UFaceHelper.with(this).CloseUface();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            UFaceHelper.with(this).setUFaceOpen(new UFaceStatus.UFaceOpen() {
                @Override
                public void OpenSuccess() {
                    Uface_status.setText("设备识别中...");
                }
            }).IsUfaceEnableAndOpen();
        }
    }

    private void getLastOne() {
        // Sends the bound device key and the login token.
        Map<String, String> map = new HashMap<>(16);
        map.put("deviceKey", UfaceBindHelper.with(this).getUfaceNO());
        map.put("token", AccountsHelper.with(this).getTOKEN());
        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/uface/backRecord/findLastOne", new mCallBack<ResponseEntity<Param<FindLastOne>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // The null check keeps a late failure after onDestroy from posting the Runnable
                // again.
                if (null != runnable) {
                    handler.postDelayed(runnable, 1000);
                }
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Param<FindLastOne>> entity) {
                super.onSuccess(call, response, entity);
                // 120111 retries after one second; any other code removes pending polls and stops.
                if (entity.getReturnCode().equals("120111")) {
                    handler.postDelayed(runnable, 1000);
                } else {
                    handler.removeCallbacks(runnable);
                    if (entity.getReturnCode().equals("000000")) {
                        // Marks the record id as received, opens the next screen with TYPE, 0 and
                        // the user id, then closes this screen.
                        UFaceHelper.with(UFaceActivity.this).SetReceivedDataSuccess(entity.getParam().getEntity().getId());
                        SelectModeIntent.with(UFaceActivity.this).startIntent(TYPE, 0, entity.getParam().getEntity().getUserId());
                        finish();
                    } else {
                        // Uses the application context for the toast carrying the server message.
                        ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, entity.getReturnMsg());
                    }
                }
            }
        }, map);
    }
}
