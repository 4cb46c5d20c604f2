/*
 * Registers a student's late departure or late return. init adds the two in/out choices locally,
 * wires the commit and back buttons, and then requests the reason dictionary, whose items become
 * radio buttons in reason. Choosing an in/out option stamps the current time into time, and that
 * text is later sent as bookTime. Commit checks that both groups have a choice, shows a loading
 * dialog and posts the choices, remark and time together with many fields copied from the
 * StudentBaseInfo in the intent. Success sets result code 1, and both outcomes are reported
 * through CallBackData.doCallBack.
 */
package com.belvatia.hqb.uis.late_register;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.javabeans.getCommit;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.CallBackData;
import com.belvatia.hqb.utils.DisplayUtil;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.LoadingDialog;
import com.belvatia.hqb.utils.TimeUtils;
import com.belvatia.hqb.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LateRegisterAddActivity extends BaseBackActivity {

    /**
     * The checked id of inOrOut is sent directly as stayType. The reason buttons are added only
     * after the dictionary request returns.
     */
    private RadioGroup inOrOut,reason;
    /**
     * time is filled only when an in/out option is checked. remark is sent under the key "gone".
     */
    private TextView time,remark;
    private Button commit;
    /**
     * Taken from the "userBundleIntent" extra. setCommit dereferences it for every student field,
     * so the extra must be present before commit.
     */
    private StudentBaseInfo studentBaseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_late_register_add);

        studentBaseInfo = (StudentBaseInfo) getIntent().getSerializableExtra("userBundleIntent");

        init();
    }

    private void init() {

        inOrOut = findViewById(R.id.inOrOut);
        reason = findViewById(R.id.reason);
        time = findViewById(R.id.time);
        remark = findViewById(R.id.remark);
        commit = findViewById(R.id.commit);

        List<String> list = new ArrayList<>();
        // Order matters: the first label gets id 1 and the second gets id 2. The info screen shows
        // the first label only for stayType 1, so reordering would swap the meaning.
        list.add("晚出");
        list.add("晚归");
        for (int i = 0; i < list.size(); i++) {
            RadioButton rb = new RadioButton(this);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rb.setLayoutParams(layoutParams);
            rb.setText(list.get(i));
            rb.setTextSize(20f);
            // The 20 dp right padding spaces the buttons apart. dp2px converts it for the screen
            // density.
            rb.setPadding(0, 0, DisplayUtil.dp2px(this, 20f), 0);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            // ids start at 1 and are sent as the stay type
            rb.setId(i+1);
            inOrOut.addView(rb);
        }

        inOrOut.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The time is replaced with the current time on every change of selection. It
                // therefore reflects the latest choice, not the moment of commit.
                time.setText(TimeUtils.getCurrentTime_Today());
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RadioGroup reports -1 when nothing is checked.
                if(inOrOut.getCheckedRadioButtonId() == -1){
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, "请选择出入情况");
                    return;
                }
                // If the dictionary request failed or is still pending, reason has no buttons, so
                // commit stops here.
                if(reason.getCheckedRadioButtonId() == -1){
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, "请选择原因");
                    return;
                }
                // The dialog is shown before the request is posted.
                new LoadingDialog(LateRegisterAddActivity.this,"登记").show();
                setCommit();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs after every listener is set. The reply arrives asynchronously, so the reason group
        // stays empty until then.
        getCommitSelect();
    }


    private void setCommit() {

        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        // The checked id is 1 or 2, as set in init.
        map.put("stayType",inOrOut.getCheckedRadioButtonId() + "");
        // The reason is sent as the button's label text. The button is found by using its checked
        // id as the child position.
        map.put("reason",((RadioButton)reason.getChildAt(reason.getCheckedRadioButtonId())).getText().toString());
        map.put("gone",remark.getText().toString());
        // Sends whatever text the time view shows, which is the time set by the last in/out
        // selection.
        map.put("bookTime",time.getText().toString());
        map.put("userPhone",studentBaseInfo.getUserdetail().getPhone());
        // Numeric ids are turned into strings, either with String.valueOf or by appending an empty
        // string.
        map.put("userId",String.valueOf(studentBaseInfo.getUserdetail().getId()));
        map.put("userNumber",studentBaseInfo.getUserdetail().getNumber());
        map.put("userName",studentBaseInfo.getUserdetail().getRealName());
        map.put("schoolRoomId",String.valueOf(studentBaseInfo.getSchoolRoomId()));
        map.put("schoolRoomName",studentBaseInfo.getRoomName());
        map.put("schoolBedId",String.valueOf(studentBaseInfo.getSchoolBedId()));
        map.put("schoolBedName",studentBaseInfo.getBedName());
        map.put("schoolLiveAreaId",String.valueOf(studentBaseInfo.getLiveAreaId()));
        map.put("schoolLiveAreaName",studentBaseInfo.getLiveArea());
        map.put("schoolFlatId",String.valueOf(studentBaseInfo.getSchoolFlatId()));
        map.put("schoolFlatName",studentBaseInfo.getFlat());
        map.put("schoolCampusId",studentBaseInfo.getSchoolCampusId() + "");
        map.put("schoolCampusName",studentBaseInfo.getSchoolCampusName());
        map.put("education",studentBaseInfo.getEducation());
        map.put("schoolCollegeId",studentBaseInfo.getCollegeId() + "");
        map.put("schoolCollegeName",studentBaseInfo.getCollege());
        map.put("schoolGradeId",studentBaseInfo.getGradeId() + "");
        map.put("schoolGradeName",studentBaseInfo.getGrade());


        OkHttpManager.getInstance().postRequest("https://admin.dorm-service.example/apartmentStayOutBook/insert", new mCallBack<ResponseEntity<Params<getCommit>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // On failure no result is set, so the launching screen gets the default result
                // code.
                CallBackData.doCallBack(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<getCommit>> paramsResponseEntity) {
                super.onSuccess(call, response, paramsResponseEntity);
                // Result code 1 tells the launching screen that a record was added.
                setResult(1);
                CallBackData.doCallBack(true);
            }
        }, map);
    }

    private void getCommitSelect() {
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        // Selects which dictionary list the server returns, here the reasons offered for late
        // registration.
        map.put("dictType", "stay_out_reason");
        OkHttpManager.getInstance().postRequest("https://admin.dorm-service.example/sys/dict/data/findList", new mCallBack<ResponseEntity<Params<getCommit>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                // On failure the reason group stays empty, and commit is blocked by the check in
                // the click handler.
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<getCommit>> paramsResponseEntity) {
                super.onSuccess(call, response, paramsResponseEntity);
                // Each dictionary item becomes one button, in the order the server returns them,
                // with ids 0 to n-1.
                for (int i = 0; i < paramsResponseEntity.getParam().getList().size(); i++) {
                    RadioButton rb = new RadioButton(LateRegisterAddActivity.this);
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rb.setLayoutParams(layoutParams);
                    rb.setText(paramsResponseEntity.getParam().getList().get(i).getItemName());
                    rb.setTextSize(20f);
                    rb.setPadding(0, 0, DisplayUtil.dp2px(LateRegisterAddActivity.this, 20f), 0);
                    rb.setGravity(Gravity.CENTER_VERTICAL);

                    // id equals the child index, used to look the button up again in setCommit
                    rb.setId(i);
                    reason.addView(rb);

                }
            }
        }, map);
    }
}
