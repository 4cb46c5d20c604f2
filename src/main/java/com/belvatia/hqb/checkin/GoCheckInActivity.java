/*
 * Shows one student's details and lets staff record that student's check-in. onCreate reads the
 * student id, report way and a button flag from the intent, then loads the student through the
 * base class's initStudentInfo. When that load finishes, getRegisterStatus asks the server for any
 * existing record and switches between the already-registered and go-register views. Tapping
 * register shows a loading dialog and calls goRegister, which builds its request from the loaded
 * StudentBaseInfo, so it relies on that load having completed; the insert result is handed on
 * through CallBackData rather than shown here.
 */
package com.belvatia.hqb.checkin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.StudentDetailBaseActivity;
import com.belvatia.hqb.beans.record.FreshmanRecordDetailBean;
import com.belvatia.hqb.constants.NetConstants;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.CallBackData;
import com.belvatia.hqb.utils.DialogUtils;
import com.belvatia.hqb.utils.LoadingDialog;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.TimeUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GoCheckInActivity extends StudentDetailBaseActivity {

    /**
     * Student id from the "stuId" extra, 0 when the extra is missing; it is sent as userId in both
     * the status and the insert request.
     */
    private int userId;
    /**
     * Taken from the "reportWay" extra (default 0) and forwarded unchanged in the insert request.
     */
    private int reportWay;

    private Button again_register;
    private Button register;
    private Button again_uface;

    private StudentBaseInfo studentBaseInfo;
    /**
     * Defaults to true, so again_uface stays visible unless the caller passes showButton = false.
     */
    private boolean showButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_check_in);
        enableBack(true, "学生信息");

        userId = getIntent().getIntExtra("stuId", 0);
        reportWay = getIntent().getIntExtra("reportWay", 0);
        showButton = getIntent().getBooleanExtra("showButton", true);

        register = findViewById(R.id.register);
        again_register = findViewById(R.id.again_register);
        again_uface = findViewById(R.id.again_uface);
        again_uface.setVisibility(showButton? View.VISIBLE : View.GONE);

        setOnClickListener();
        // The callback stores StudentBaseInfo, which goRegister reads. getRegisterStatus needs
        // only userId, so it can start before the field is assigned.
        initStudentInfo(userId, new getInfoFinish() {
            @Override
            public void complete(StudentBaseInfo studentBaseInfo) {
                getRegisterStatus();
                GoCheckInActivity.this.studentBaseInfo = studentBaseInfo;
            }
        });
    }


    private void setOnClickListener() {

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps arriving too soon after the previous one are dropped, so a quick double tap
                // sends one insert request rather than two.
                if(NoDoubleClickUtils.isNotFastClick()) {
                    new LoadingDialog(GoCheckInActivity.this, "报到").show();
                    goRegister();
                }
            }
        });

        // Both this button and again_uface only close the activity and return to the previous
        // screen.
        again_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoCheckInActivity.this.finish();
            }
        });

        again_uface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoCheckInActivity.this.finish();
            }
        });
    }

    private void getRegisterStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("userId", String.valueOf(userId));

        OkHttpManager.getInstance().postRequest(NetConstants.FreshmanRecordDetail, new mCallBack<FreshmanRecordDetailBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, FreshmanRecordDetailBean response1) {
                super.onSuccess(call, response, response1);
                // A null at any level of param, entity or data means no check-in record exists, so
                // the go-register view is shown. Anything else shows the already-registered view.
                // On failure neither view is touched and the layout defaults remain.
                if(response1.getParam() == null
                        || response1.getParam().getEntity() == null
                        || response1.getParam().getEntity().getData() == null) {
                    findViewById(R.id.already).setVisibility(View.GONE);
                    findViewById(R.id.goRegister).setVisibility(View.VISIBLE);
                }
                else {
                    findViewById(R.id.already).setVisibility(View.VISIBLE);
                    findViewById(R.id.goRegister).setVisibility(View.GONE);
                }
            }
        }, map);
    }

    private void goRegister() {
        Map map = new HashMap<>();
        map.put("schoolId", String.valueOf(studentBaseInfo.getUserdetail().getSchoolId()));
        map.put("userId", String.valueOf(userId));
        map.put("flatId", String.valueOf(studentBaseInfo.getSchoolFlatId()));
        // Joins four values with hyphens in the order area, flat, room, bed. For example, area
        // "A", flat "3", room "302" and bed "1" give "A-3-302-1".
        map.put("room", studentBaseInfo.getLiveArea() + "-" + studentBaseInfo.getFlat() + "-" + studentBaseInfo.getRoomName() + "-" + studentBaseInfo.getBedName());
        map.put("reportWay", String.valueOf(reportWay));
        // Concatenating with an empty string turns the year from TimeUtils into a string, since
        // every value in the map is sent as a string.
        map.put("year", TimeUtils.getYear() + "");
        map.put("token", AccountsHelper.with(this).getTOKEN());

        OkHttpManager.getInstance().postRequest(NetConstants.FreshmanAddRegister, new mCallBack<FreshmanRecordDetailBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // Failure reports false to CallBackData. Success reports true only for return code
                // "000000"; any other code reports the server's message.
                CallBackData.doCallBack(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, FreshmanRecordDetailBean response1) {
                super.onSuccess(call, response, response1);

                // Only the exact code "000000" counts as success. Any other code passes the
                // server's returnMsg to doCallBackRegister instead of a boolean.
                if(response1.getReturnCode().equals("000000")) {
                    CallBackData.doCallBack(true);
                } else {
                    CallBackData.doCallBackRegister(response1.getReturnMsg());
                }
            }
        }, map);
    }

    private void showAddSuccessDialog() {
        new DialogUtils(this)
                .builder(true, 1, 0.6)
                .setContent("报到成功!")
                .setLeftButtonClick("取消", null)
                .setRightButtonClick("继续验证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoCheckInActivity.this.finish();
                    }
                })
                .showDialog();
    }

}
