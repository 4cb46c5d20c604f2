/*
 * Shows one venue appointment, loaded by the id passed in the launching intent, and offers actions
 * that depend on its status. getData posts the token and id, stores the returned entity in detail,
 * fills the text views and sets the two buttons' labels and visibility by appointStatus. onClick
 * reads the same detail to pick the action: sign in, sign out with an optional bad record, cancel,
 * edit the bad record, or book again. Each successful sign in, sign out or cancel dismisses the
 * helper dialog, posts a MessageEvent with code 13 on the default EventBus and calls getData
 * again, so the screen reflects the new status.
 */
package com.belvatia.hqb.venues;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.javabeans.FindVenuesDetail;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogHelper;
import com.belvatia.hqb.utils.DisplayUtil;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.TimeUtils;
import com.belvatia.hqb.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class VenuesDetailActivity extends BaseBackActivity implements View.OnClickListener
{
    private TextView venuesName;
    private TextView userName;
    private TextView appointmentTime;
    private TextView userNumber;
    private TextView applyDepart;
    private TextView departName;
    private TextView orgIdentity;
    private TextView useMark;
    private TextView useMarkDesc;
    private TextView remake;
    private TextView devicesList;
    private TextView badRecord;
    private TextView button1;
    private TextView button2;
    private LinearLayout bad_records_ll;

    /**
     * Last entity loaded by getData; it stays null until the first load succeeds, and onClick
     * reads its status and times with no null check, so the buttons only make sense after a load.
     */
    private FindVenuesDetail detail;
    /**
     * Taken from the "ID" intent extra, 0 when absent; sent as the "id" form field by getData,
     * signIn, cancel and badRecord.
     */
    private int ID ;
    /**
     * Created by createDialog and kept so that a successful badRecord call with a non-zero action
     * can dismiss it.
     */
    private Dialog badRecordDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_venues_detail);
        enableBack(true, "预约详情");
        // Read before getData runs at the end of onCreate, since the request body is built from
        // this field.
        ID = getIntent().getIntExtra("ID",0);

        venuesName = findViewById(R.id.venuesName);
        userName = findViewById(R.id.userName);
        appointmentTime = findViewById(R.id.appointmentTime);
        userNumber = findViewById(R.id.userNumber);
        applyDepart = findViewById(R.id.applyDepart);
        departName = findViewById(R.id.departName);
        orgIdentity = findViewById(R.id.orgIdentity);
        useMark = findViewById(R.id.useMark);
        useMarkDesc = findViewById(R.id.useMarkDesc);
        remake = findViewById(R.id.remake);
        devicesList = findViewById(R.id.devicesList);
        badRecord = findViewById(R.id.badRecord);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        bad_records_ll = findViewById(R.id.bad_records_ll);
        // Both buttons share this activity's onClick, which tells them apart by view id.
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        // Called only after every view is bound, because the success callback writes straight into
        // these fields.
        getData();
    }

    //取消预约的对话框
    private void cancleAppoint()
    {
        // The OK button calls cancel(); the cancel button does nothing, so declining only closes
        // the dialog.
        DialogHelper.with(this).setCanceledOnTouchOutside(true).setTitle("").setMessage("确定取消预约？")
                .buildTwoButton(new DialogHelper.twoButton()
                {
                    @Override
                    public void okClick(String msg)
                    {
                        VenuesDetailActivity.this.cancel();
                    }

                    @Override
                    public void cancleClick() {

                    }
                });
    }

    @Override
    public void onClick(View v)
    {
        // Each button's meaning depends on detail's status, matching the labels getData set:
        // button1 is sign out for 1 and sign in for 2, and button2 depends on status 1 to 4.
        switch (v.getId())
        {
            case R.id.button1:
                // Statuses other than 1 and 2 fall through with no action; getData hides button1
                // for 3 and 4 anyway.
                switch (detail.getAppointStatus())
                {
                    case 1://签退
                        String mTime;
                        // A time with a space is rebuilt from its day part plus start and end,
                        // e.g. "<day> 00:00:00" with 09:00 and 10:00 gives "<day> 09:00-10:00";
                        // without a space the raw string is shown.
                        if(detail.getAppointmentTime().contains(" "))
                        {
                             mTime = detail.getAppointmentTime().split(" ")[0]+" "+detail.getStartTime()+"-"+(detail.getEndTime());
                        }else
                        {
                            mTime  = detail.getAppointmentTime();
                        }
                        DialogHelper.with(this).buildVenuesDialog(detail.getVenuesName(), mTime, new DialogHelper.twoButton()
                        {
                            @Override
                            public void okClick(String msg) {
                                // Only non-empty dialog text is submitted as a bad record, with
                                // action 0 so its success does nothing further.
                                if (msg != null && !"".equals(msg) && msg.length() > 0) {
                                    badRecord(0, msg);
                                }
                                // Sign-out runs whether or not a bad record was sent; the two
                                // requests are started one after the other and don't wait on each
                                // other. It passes detail's id, not the ID field.
                                signOut(detail.getId());
                            }

                            @Override
                            public void cancleClick() {
                            }
                        });

                        break;
                    case 2:
                        //签到
                        DialogHelper.with(this).setCanceledOnTouchOutside(true).setTitle("").setMessage("确定签到？")
                                .buildTwoButton(new DialogHelper.twoButton() {
                                    @Override
                                    public void okClick(String msg) {
                                        signIn();
                                    }

                                    @Override
                                    public void cancleClick() {

                                    }
                                });
                }
                break;
            case R.id.button2:
                // Statuses 1 and 2 both confirm cancellation, 3 opens the bad-record editor, and 4
                // opens VenuesManagerActivity for this venue.
                switch (detail.getAppointStatus())
                {
                    case 1:
                        cancleAppoint();
                        break;
                    case 2:
                        cancleAppoint();
                        break;
                    case 3:
                        createDialog();
                        break;
                    case 4:
                        //重新预约
                        Intent intent2 = new Intent(this,VenuesManagerActivity.class);
                        intent2.putExtra("ID",detail.getVenuesId());
                        startActivity(intent2);
                        // Finishing here means returning from the booking screen won't land on
                        // this stale detail view.
                        VenuesDetailActivity.this.finish();
                        break;
                }
                break;
        }
    }

    /**
     * Requests the appointment by token and ID; on success it stores the entity, lays out the
     * buttons for its status, then fills every field.
     */
    private void getData()
    {
        String url = "https://admin.venues.example/venuesAppointment/findById";
        // 16 is only the map's initial capacity; each request puts two or three entries.
        Map<String ,String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id",ID+"");
        OkHttpManager.getInstance().postRequest(url, new mCallBack<ResponseEntity<Param<FindVenuesDetail>>>()
        {
            @Override
            protected void onFailure(Call call, IOException e)
            {
                // Failure only goes to the base callback, so views keep whatever they showed
                // before.
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Param<FindVenuesDetail>> responseEntity)
            {
                super.onSuccess(call, response, responseEntity);
                // Stored before the view updates so onClick acts on the same entity that the
                // buttons describe.
                detail = responseEntity.getParam().getEntity();
                // Every status resets bad_records_ll, bottom_line and both buttons, so a reload
                // after a status change leaves nothing from the old layout; an unlisted status
                // leaves them as they were.
                switch (responseEntity.getParam().getEntity().getAppointStatus())
                {
                    case 1:
                    bad_records_ll.setVisibility(View.GONE);
                    findViewById(R.id.bottom_line).setVisibility(View.GONE);
                    button1.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.VISIBLE);
                    button1.setText("签退");
                    button2.setText("取消预约");
                        break;
                    case 2:
                        //已预约  允许签到 取消预约
                        bad_records_ll.setVisibility(View.GONE);
                        findViewById(R.id.bottom_line).setVisibility(View.GONE);
                        button1.setVisibility(View.VISIBLE);
                        button2.setVisibility(View.VISIBLE);
                        button1.setText("签到");
                        button2.setText("取消预约");
                        //签到按钮是否显示取决于预约日期和开始时间
                        if(responseEntity.getParam().getEntity().getAppointmentTime().contains(" "))
                        {
                            button1.setVisibility( TimeUtils.isVenuesVisible(responseEntity.getParam().getEntity().getAppointmentTime().split(" ")[0]+" "+responseEntity.getParam().getEntity().getStartTime()) ? View.VISIBLE : View.GONE);
                        }
                        break;
                    case 3:
                        //不良记录  不允许签到和取消预约
                        bad_records_ll.setVisibility(View.VISIBLE);
                        findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.VISIBLE);
                        button2.setText("修改不良记录");
                        break;
                    case 4:
                        //重新预约
                        bad_records_ll.setVisibility(View.GONE);
                        findViewById(R.id.bottom_line).setVisibility(View.GONE);
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.VISIBLE);
                        button2.setText("重新预约");
                        break;
                }
                venuesName.setText(responseEntity.getParam().getEntity().getVenuesName());
                // split(" ")[0] returns the whole string when there is no space, so the text
                // becomes that string plus " start-end".
                appointmentTime.setText(responseEntity.getParam().getEntity().getAppointmentTime().split(" ")[0]+" "+responseEntity.getParam().getEntity().getStartTime()+"-"+responseEntity.getParam().getEntity().getEndTime());
                userName.setText(responseEntity.getParam().getEntity().getUserName());
                userNumber.setText(responseEntity.getParam().getEntity().getPhone());
                applyDepart.setText(responseEntity.getParam().getEntity().getApplyDepart());
                departName.setText(responseEntity.getParam().getEntity().getDepartName());
                orgIdentity.setText(responseEntity.getParam().getEntity().getOrgIdentity());
                useMark.setText(responseEntity.getParam().getEntity().getUseMark());
                useMarkDesc.setText(responseEntity.getParam().getEntity().getUseMarkDesc());
                remake.setText(responseEntity.getParam().getEntity().getRemake());
                // Joins device names with "、"; names A and B give "A、B、", and the last character
                // is then cut to "A、B".
                StringBuilder builder = new StringBuilder("");
                if(responseEntity.getParam().getEntity().getDevicesList()!=null && responseEntity.getParam().getEntity().getDevicesList().size()>0)
                {
                    for(FindVenuesDetail.DevicesListBean devicesListBean:responseEntity.getParam().getEntity().getDevicesList())
                    {
                      builder.append(devicesListBean.getName()+"、");
                    }
                }
                // With a null or empty list nothing is set, so devicesList keeps its layout or
                // earlier text.
                if(builder.length()>0)
                {
                    devicesList.setText(builder.subSequence(0,builder.length()-1));
                }
                // createDialog later pre-fills its editor from this view's text.
                badRecord.setText(responseEntity.getParam().getEntity().getBadRecord());
            }
        },map);
    }
    //签到
    private void signIn()
    {
        // Sends token and ID; on success the reload returns the new status, which relabels or
        // hides the buttons.
        String url = "https://admin.venues.example/venues/appointment/sign/in";
        Map<String ,String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", ID+"");
        OkHttpManager.getInstance().postRequest(url, new mCallBack<ResponseEntity>()
        {
            @Override
            protected void onFailure(Call call, IOException e)
            {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity responseEntity)
            {
                super.onSuccess(call, response, responseEntity);
                // Closes the dialog shown through DialogHelper before the toast and reload.
                DialogHelper.with(VenuesDetailActivity.this).dissmiss();
                // Code 13 is posted on the default EventBus for any subscriber; this class posts
                // the same code after sign in, sign out and cancel.
                MessageEvent event = new MessageEvent(13);
                EventBus.getDefault().post(event);
                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "签到成功");
                getData();
            }
        },map);
    }
    //签退
    private void signOut(int id)
    {
        // Unlike signIn and cancel, the id comes from the caller; onClick passes detail.getId().
        String url = "https://admin.venues.example/venues/appointment/sign/out";
        Map<String ,String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", id+"");
        OkHttpManager.getInstance().postRequest(url, new mCallBack<ResponseEntity>()
        {
            @Override
            protected void onFailure(Call call, IOException e)
            {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity responseEntity)
            {
                super.onSuccess(call, response, responseEntity);
                DialogHelper.with(VenuesDetailActivity.this).dissmiss();
                MessageEvent event = new MessageEvent(13);
                EventBus.getDefault().post(event);
                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "签退成功");
                getData();
            }
        },map);
    }
    private void cancel()
    {
        // Same request shape and success handling as signIn, with a cancellation toast.
        String url = "https://admin.venues.example/venues/appointment/sign/cancle";
        Map<String ,String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", ID+"");
        OkHttpManager.getInstance().postRequest(url, new mCallBack<ResponseEntity>()
        {
            @Override
            protected void onFailure(Call call, IOException e)
            {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity responseEntity)
            {
                super.onSuccess(call, response, responseEntity);
                DialogHelper.with(VenuesDetailActivity.this).dissmiss();
                MessageEvent event = new MessageEvent(13);
                EventBus.getDefault().post(event);
                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "取消预约成功");
                getData();
            }
        },map);
    }

    /**
     * 不良记录
     * @param action 为0时提交后不做其他处理
     * @param msg 内容
     */
    private void badRecord(int action,String msg)
    {
        String url = "https://admin.venues.example/venues/appointment/bad/record/submit";
        Map<String ,String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", ID+"");
        map.put("badRecord",msg+"");
        OkHttpManager.getInstance().postRequest(url, new mCallBack<ResponseEntity>()
        {
            @Override
            protected void onFailure(Call call, IOException e)
            {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity responseEntity)
            {
                super.onSuccess(call, response, responseEntity);
                // The sign-out path has no editor open, and signOut reloads the screen itself.
                if(action == 0)
                {
                  return;
                }
                // Checked because this is also reached when no editor was created or it was
                // already closed.
                if(badRecordDialog!=null && badRecordDialog.isShowing())
                {
                    badRecordDialog.dismiss();
                }

                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "修改成功");
                getData();
            }
        },map);
    }

    /**
     * Builds the editor on the top activity from GeeseApplicationUtils, pre-filled with the
     * current bad record text; OK submits with action 1 and leaves the dialog open until that
     * request succeeds.
     */
    private void createDialog()
    {
        View parent = LayoutInflater.from(GeeseApplicationUtils.getTopActivity()).inflate(R.layout.layout_venues_bad_record,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(GeeseApplicationUtils.getTopActivity());
        // Final so the OK listener can read the edited text when clicked.
        final EditText edt = (EditText)parent.findViewById(R.id.bad_records);
        edt.setText(badRecord.getText().toString());
        builder.setView(parent);
        // Kept in the field so badRecord's success handler and the cancel listener can close it.
        badRecordDialog = builder.create();
        // Touching outside won't close it, so edits aren't lost by a stray tap.
        badRecordDialog.setCanceledOnTouchOutside(false);
        parent.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; nothing is sent.
                if(badRecordDialog!=null && badRecordDialog.isShowing())
                {
                    badRecordDialog.dismiss();
                }

            }
        });
        parent.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Action 1 makes the success handler close this dialog, show a toast and reload the
               // record.
               badRecord(1,edt.getText().toString());
            }
        });
        badRecordDialog.show();
        // Size is applied after show(), when the dialog's window attributes are in use; it is set
        // to 500 by 350 dp converted to pixels.
        android.view.WindowManager.LayoutParams params = badRecordDialog.getWindow()
                .getAttributes();
        params.width = DisplayUtil.dp2px(this, 500);
        params.height = DisplayUtil.dp2px(this, 350);
        badRecordDialog.getWindow().setAttributes(params);
    }
}
