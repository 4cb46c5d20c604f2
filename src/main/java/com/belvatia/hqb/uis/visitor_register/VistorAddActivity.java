/*
 * Shows the visitors recorded for one student, chosen by the "stuId" extra, and lets staff open a
 * visitor's details, mark a visitor as having left, or go on to register a new one. onCreate first
 * loads the student's base info through initStudentInfo; when that completes, the visitor list is
 * fetched and the info is kept for the add screen. Both a successful leave request here and a
 * successful registration post MessageEvent type 9, and the subscriber clears the list and fetches
 * it again. The "canEdit" extra defaults to true; it hides the add button when false and is passed
 * on to the adapter.
 */
package com.belvatia.hqb.uis.visitor_register;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.VisitorRegisterDetailVisitorAdapter;
import com.belvatia.hqb.baseActivity.StudentDetailBaseActivity;
import com.belvatia.hqb.beans.record.VisitorRecordDetailBean;
import com.belvatia.hqb.beans.visitor.RemoveVisitorSuccessBean;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VistorAddActivity extends StudentDetailBaseActivity {
    private RecyclerView recyclerView;
    private VisitorRegisterDetailVisitorAdapter adapter;
    /**
     * The adapter's backing list. getmData appends to it, so it is cleared before a refetch;
     * otherwise rows would appear twice.
     */
    private List<VisitorRecordDetailBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    private boolean canEdit;
    private int userId;
    private View line;
    /**
     * Id of the visitor whose leave dialog was opened last. clickOut sets it and out() reads it
     * when OK is pressed.
     */
    private int visitorId;
    /**
     * Kept in a field so that the OK and Cancel buttons, wired before the dialog is created, can
     * dismiss it once it exists.
     */
    private Dialog dialog;
    private StudentBaseInfo studentBaseInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_visiti_add);
        enableBack(true, "学生信息");
        // Registered here and unregistered in onDestroy, so type 9 events reach Event only while
        // this screen is alive.
        EventBus.getDefault().register(this);
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        // This id is used both to load the student info and as userId in the list request; it
        // falls back to 0 when the extra is absent.
        userId = getIntent().getIntExtra("stuId", 0);
        findViewById(R.id.add).setVisibility(canEdit ? View.VISIBLE : View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        line = findViewById(R.id.line);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VisitorRegisterDetailVisitorAdapter(list, this, canEdit);
        adapter.setOnItemClickListener(new VisitorRegisterDetailVisitorAdapter.onClick() {
            @Override
            public void clickDetail(int p) {
                // Quick repeated taps are ignored so that only one detail screen opens. Each field
                // of the row is passed as a separate extra.
                if (NoDoubleClickUtils.isNotFastClick()) {
                    Intent intent = new Intent(VistorAddActivity.this, VisitorRegisterInfoDialogActivity.class);
                    intent.putExtra("visitorName", list.get(p).getName());
                    intent.putExtra("visitorTel", list.get(p).getPhone());
                    intent.putExtra("visitorRelationship", list.get(p).getUserRelation());
                    intent.putExtra("visitorIdCard", list.get(p).getCardId());
                    intent.putExtra("visitorTime", list.get(p).getAddTime());
                    intent.putExtra("visitorReason", list.get(p).getRemark());
                    intent.putExtra("visitorHeadImg", list.get(p).getHeadImage());
                    intent.putExtra("visitorIdCardImg", list.get(p).getCardImage());
                    startActivity(intent);
                }
            }

            @Override
            public void clickOut(int p) {
                // Stored before the dialog is shown, because out() takes no arguments and reads
                // this field.
                visitorId = list.get(p).getId();
                AlertDialog.Builder builder = new AlertDialog.Builder(VistorAddActivity.this);
                View view = View.inflate(VistorAddActivity.this, R.layout.dialog_returnkey, null);
                ((TextView) view.findViewById(R.id.dialog_name)).setText(list.get(p).getName());
                ((TextView) view.findViewById(R.id.dialog_content)).setText("确定出楼了吗？");
                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        out();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog = builder.setView(view).create();
                dialog.show();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VistorAddActivity.this, VisitorRegisterVisitorActivity.class);
                // Passes the info kept by the initStudentInfo callback; the register screen builds
                // its request from it.
                intent.putExtra("info", studentBaseInfo);
                startActivity(intent);
            }
        });
        // The visitor list is requested only after the student info has loaded.
        initStudentInfo(userId, new getInfoFinish() {
            @Override
            public void complete(StudentBaseInfo studentBaseInfo) {
                getmData();
                VistorAddActivity.this.studentBaseInfo = studentBaseInfo;
            }
        });
    }

    public void getmData() {
        // With no network, a toast is shown and nothing is requested, so the current list stays
        // unchanged.
        if (!NetUtils.isNetEnable(this)) {
            ToastUtils.showToastMiddle(this, 2, getResources().getString(R.string.net_fail));
            return;
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("token", AccountsHelper.with(this).getTOKEN());
            map.put("userId", String.valueOf(userId));
            OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartment/visitorStaff/findPage", new mCallBack<VisitorRecordDetailBean>() {
                @Override
                protected void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                }

                @Override
                protected void onSuccess(Call call, Response response, VisitorRecordDetailBean recordData) {
                    super.onSuccess(call, response, recordData);
                    list.addAll(recordData.getParam().getPage().getRows());
                    // After the append, an empty list shows the no-data view and the divider line
                    // and hides the list; a non-empty list does the reverse.
                    if (list.size() == 0) {
                        findViewById(R.id.noData).setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.noData).setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }, map);
        }
    }

    private void out() {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(this).getTOKEN());
        // Sends the id stored by clickOut.
        map.put("id", String.valueOf(visitorId));
        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartment/visitorStaff/leave", new mCallBack<RemoveVisitorSuccessBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, RemoveVisitorSuccessBean removeVisitorSuccessBean) {
                super.onSuccess(call, response, removeVisitorSuccessBean);
                // This activity's own Event subscriber receives this event, so a successful leave
                // reloads the list shown here.
                EventBus.getDefault().post(new MessageEvent(9));
            }
        }, map);
    }

    /**
     * Runs on the main thread so the adapter and views can be changed directly; other event types
     * are ignored. The list is cleared and the adapter notified before the fetch, so old rows
     * disappear at once and the fetched rows are not added twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getType() == 9) {
            list.clear();
            adapter.notifyDataSetChanged();
            getmData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
