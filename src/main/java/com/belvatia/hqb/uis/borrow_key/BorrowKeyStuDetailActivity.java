/*
 * Shows one student's details and either hands the student back to an earlier screen or lends the
 * student's dorm room key. onCreate reads the student id, the isBack flag and reportWay from the
 * intent, builds the confirm dialog and wires the buttons, then loads the student through the base
 * class. Once the student arrives, hasKey asks the server whether the room key can be lent and
 * stores the answer in isKeyChecked and isKeyEnable. The confirm button reads those flags: with
 * isBack equal to 1 it posts the student on EventBus and closes screens, otherwise it opens the
 * dialog, whose OK button calls borrowKey. borrowKey reports its outcome through CallBackData and
 * EventBus rather than through this screen's views.
 */
package com.belvatia.hqb.uis.borrow_key;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.StudentDetailBaseActivity;
import com.belvatia.hqb.beans.borrowkey.BorrowKeyHasKeyBean;
import com.belvatia.hqb.beans.borrowkey.BorrowKeySuccessBean;
import com.belvatia.hqb.javabeans.CloseActivity;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.CallBackData;
import com.belvatia.hqb.utils.LoadingDialog;
import com.belvatia.hqb.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

//学生信息
public class BorrowKeyStuDetailActivity extends StudentDetailBaseActivity {


    private Button borrowKeyDetail_error_btn;
    private Button borrowKeyDetail_makeSure_btn;
    /**
     * Student id from the "stuId" extra; 0 when the extra is absent.
     */
    private int userId;
    /**
     * Null until initStudentInfo completes; both confirm paths and borrowKey read from it.
     */
    private StudentBaseInfo studentBaseInfo;
    /**
     * Built once in onCreate by showAddSuccessDialog, before any click can reach it.
     */
    private Dialog dialog;
    /**
     * A value of 1 selects the hand-back path of the confirm button; any other value, including
     * the default 0, selects lending.
     */
    private int isBack = 0;
    /**
     * From the "reportWay" extra; set on the student as its distinguish type on hand-back, and
     * sent as channelWay when lending.
     */
    private int reportWay;
    private boolean isKeyEnable;//寝室钥匙是否可借
    /**
     * Stays false until a check request succeeds, so a failed or pending check makes the confirm
     * button retry instead of acting on isKeyEnable's default of false.
     */
    private boolean isKeyChecked;//是否已获取钥匙状态

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_key_detail);
        enableBack(true, "学生信息");
        userId = getIntent().getIntExtra("stuId", 0);
        isBack = getIntent().getIntExtra("isBack", 0);
        reportWay = getIntent().getIntExtra("reportWay", 0);
        borrowKeyDetail_error_btn = (Button) findViewById(R.id.borrowKeyDetail_error_btn);
        borrowKeyDetail_makeSure_btn = (Button) findViewById(R.id.borrowKeyDetail_makeSure_btn);
        // The dialog is built before the listeners are set, so the lending path finds dialog
        // non-null.
        showAddSuccessDialog();
        setOnClickListener();

        // The key check needs the room id, so hasKey runs only inside this callback, after
        // studentBaseInfo has been stored.
        initStudentInfo(userId, new StudentDetailBaseActivity.getInfoFinish() {
            @Override
            public void complete(StudentBaseInfo studentBaseInfo) {
                BorrowKeyStuDetailActivity.this.studentBaseInfo = studentBaseInfo;
                hasKey();
            }
        });
    }

    private void setOnClickListener() {
        borrowKeyDetail_error_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen without posting anything or lending.
                finish();
            }
        });

        borrowKeyDetail_makeSure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBack == 1) {
                    // Clicks that come before the student has loaded are ignored.
                    if (studentBaseInfo == null) {
                        return;
                    }
                    studentBaseInfo.setDistinguishType(reportWay);
                    // Subscribers get the student with its distinguish type taken from reportWay;
                    // the close event that follows also names StudentListActivity, which the
                    // lending path's close event does not.
                    EventBus.getDefault().post(studentBaseInfo);
                    CloseActivity closeActivity = new CloseActivity("SelectModeActivity", "UFaceActivity", "ManualSearchActivity", "RegisterAllActivity","StudentListActivity");
                    EventBus.getDefault().post(closeActivity);
                    finish();
                } else {
                    // No check answer yet: warn and request again, but only once the student is
                    // loaded, since hasKey reads its room id.
                    if (!isKeyChecked) {
                        ToastUtils.showToastMiddle(BorrowKeyStuDetailActivity.this,1,"未能获取钥匙状态，请稍后重试");
                        if (studentBaseInfo != null) {
                            hasKey();
                        }
                    } else if (isKeyEnable) {
                        // Only reached after a successful check; the dialog's OK button then
                        // starts borrowKey.
                        if (dialog == null) {
                            return;
                        }
                        dialog.show();
                    } else {
                        // The server reported the key as not lendable; only a toast is shown.
                        ToastUtils.showToastMiddle(BorrowKeyStuDetailActivity.this,1,"该寝室钥匙有未归还钥匙");
                    }
                }

            }
        });

    }


    //借钥匙
    private void borrowKey() {
        // Reads the room, user detail and location fields without null checks; this is reached
        // only through the dialog, which opens only after a successful key check, and that check
        // starts only after the student has loaded.
        Map<String, String> params = new HashMap<>(16);
        //token	令牌
        params.put("token", AccountsHelper.with(BorrowKeyStuDetailActivity.this).getTOKEN());
        //schoolRoomId	寝室id
        params.put("schoolRoomId", studentBaseInfo.getSchoolRoomId() + "");
        //userId	用户id
        params.put("userId", studentBaseInfo.getUserdetail().getId() + "");
        //schoolLiveAreaId	园区id
        params.put("schoolLiveAreaId", studentBaseInfo.getLiveAreaId() + "");
        //schoolFlatId	楼栋id
        params.put("schoolFlatId", studentBaseInfo.getSchoolFlatId() + "");
        // channelWay carries reportWay, the same value the hand-back path stores as the
        // distinguish type.
        params.put("channelWay", reportWay + "");
        //schoolLiveAreaName	园区名字
        params.put("schoolLiveAreaName", studentBaseInfo.getLiveArea());
        //schoolFlatName	楼栋名字
        params.put("schoolFlatName", studentBaseInfo.getFlat());
        //schoolRoomName	寝室名字
        params.put("schoolRoomName", studentBaseInfo.getRoomName());
        //schoolHouseType	寝室类型
        params.put("schoolHouseType", studentBaseInfo.getHouseType());
        //schoolCampusId	校区id
        params.put("schoolCampusId", studentBaseInfo.getSchoolCampusId() + "");
        //schoolCampusName	校区名字
        params.put("schoolCampusName", studentBaseInfo.getSchoolCampusName());
        //schoolFloorId	楼层id
        params.put("schoolFloorId", studentBaseInfo.getSchoolFloorId() + "");
        //schoolFloorName	楼层名字
        params.put("schoolFloorName", studentBaseInfo.getSchoolFloorName());
        //schoolBedId	床位id
        params.put("schoolBedId", studentBaseInfo.getSchoolBedId() + "");
        //schoolBedName	床位名字
        params.put("schoolBedName", studentBaseInfo.getBedName());
        //schoolGradeId	年级id
        params.put("schoolGradeId", studentBaseInfo.getGradeId() + "");
        //schoolGradeName	年级名字
        params.put("schoolGradeName", studentBaseInfo.getGrade());
        //schoolCollegeId	学院id
        params.put("schoolCollegeId", studentBaseInfo.getCollegeId() + "");
        //schoolCollegeName	学院名字
        params.put("schoolCollegeName", studentBaseInfo.getCollege());


        // The outcome goes to CallBackData; the LoadingDialog shown by the OK button is not
        // referenced here.
        OkHttpManager.getInstance().postRequest("https://admin.dorm-service.example/apartment/borrowKeyRecord/insert", new mCallBack<BorrowKeySuccessBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A network failure reports false to CallBackData.
                CallBackData.doCallBack(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, BorrowKeySuccessBean borrowKeySuccessBeans) {
                super.onSuccess(call, response, borrowKeySuccessBeans);
                // A return code of "000000" closes the entry screens, posts a type 7 MessageEvent
                // and reports true; any other code passes the server's returnMsg to
                // doCallBackRegister instead.
                if (borrowKeySuccessBeans.getReturnCode().equals("000000")) {
                    CloseActivity closeActivity = new CloseActivity("SelectModeActivity", "UFaceActivity", "ManualSearchActivity", "RegisterAllActivity");
                    EventBus.getDefault().post(closeActivity);
                    EventBus.getDefault().post(new MessageEvent(7));
                    CallBackData.doCallBack(true);
                } else {
                    CallBackData.doCallBackRegister(borrowKeySuccessBeans.getReturnMsg());
                }
            }
        }, params);
    }


    /**
     * Sends only the token and the room id; the answer lands in the two flags the confirm button
     * reads.
     */
    private void hasKey() {
        Map<String, String> params = new HashMap<>();
        params.put("token", AccountsHelper.with(BorrowKeyStuDetailActivity.this).getTOKEN());
        params.put("schoolRoomId", studentBaseInfo.getSchoolRoomId() + "");
        OkHttpManager.getInstance().postRequest("https://admin.dorm-service.example/apartment/borrowKeyRecord/check", new mCallBack<BorrowKeyHasKeyBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                // Failure leaves isKeyChecked unchanged, so the next confirm click requests the
                // check again.
                super.onFailure(call, e);

            }

            @Override
            protected void onSuccess(Call call, Response response, BorrowKeyHasKeyBean hasKeyBean) {
                super.onSuccess(call, response, hasKeyBean);
                // Set before the result is read, so a false result still counts as an answer and
                // leads to the "not lendable" toast.
                isKeyChecked = true;
                if (hasKeyBean.getParam().isResult()) {//可借钥匙
                    isKeyEnable = true;
                } else {
                    isKeyEnable = false;
                }

            }
        }, params);

    }

    /**
     * OK dismisses the dialog, shows a loading dialog and calls borrowKey; cancel only dismisses.
     */
    private void showAddSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate1 = View.inflate(this, R.layout.dialog_returnkey, null);
        TextView dialog_name = inflate1.findViewById(R.id.dialog_name);
        dialog_name.setText("");
        TextView dialog_content = inflate1.findViewById(R.id.dialog_content);
        dialog_content.setText("确定要借出钥匙吗？");
        inflate1.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                new LoadingDialog(BorrowKeyStuDetailActivity.this, "登记").show();
                borrowKey();
            }
        });
        inflate1.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog = builder.setView(inflate1).create();
    }
}
