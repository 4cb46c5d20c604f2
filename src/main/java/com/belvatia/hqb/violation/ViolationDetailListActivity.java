/*
 * Shows one student's disciplinary records as a list and opens the add/detail screen for new or
 * existing records. After the base class loads the student's info, the type dictionary is fetched
 * into typeMap, and only then does getmData load the records and replace each record's type value
 * with its name. Tapping a row opens the detail screen with the record id. The add button passes
 * the student info and waits for result code 1, on which the list is emptied and loaded again.
 */
package com.belvatia.hqb.violation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.StudentDetailBaseActivity;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.javabeans.ViolationListBean;
import com.belvatia.hqb.javabeans.getCommit;
import com.belvatia.hqb.marking.BuildingAdapter;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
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

public class ViolationDetailListActivity extends StudentDetailBaseActivity {

    /**
     * Built over the same list object, so changes to list appear after a notify call.
     */
    private ViolationDetailListAdapter adapter;
    private int userId; //学生的id
    private RecyclerView recyclerView;
    private List<ViolationListBean> list = new ArrayList<>();
    private StudentBaseInfo studentBaseInfo;
    private Map<String, String> typeMap = new HashMap<>();
    /**
     * Defaults to true when the extra is absent; false hides the view with id button.
     */
    private boolean showButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_violation_adcivity);
        enableBack(true, "学生信息");
        showButton = getIntent().getBooleanExtra("showButton", true);
        findViewById(R.id.button).setVisibility(showButton ? View.VISIBLE : View.GONE);
        userId = getIntent().getIntExtra("stuId", 0);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ViolationDetailListAdapter(list, this);
        adapter.setOnItemClickListener(new BuildingAdapter.onClick() {
            @Override
            public void click(int position) {
                if (NoDoubleClickUtils.isNotFastClick()) {
                    // The tapped position indexes list, which the adapter also displays. Only the
                    // record id is passed, so the detail screen opens in read-only mode.
                    int id = list.get(position).getId();
                    Intent intent = new Intent(ViolationDetailListActivity.this, ViolationAddDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        findViewById(R.id.lateRegisterDetail_makeSure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ViolationDetailListActivity.this, ViolationAddDetailActivity.class);
                intent.putExtra("userBundleIntent", studentBaseInfo);
                // Request code 0 pairs with the check in onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
        findViewById(R.id.lateRegisterDetail_error_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // studentBaseInfo stays null until this callback runs, and the records are loaded only
        // after it.
        initStudentInfo(userId, new getInfoFinish() {
            @Override
            public void complete(StudentBaseInfo Info) {
                studentBaseInfo = Info;
                getCommitSelect();
            }
        });
    }

    public void getmData() {
        Map<String, String> commitMap;
        // Without a network connection no request is made, and a toast is shown instead.
        if (NetUtils.isNetEnable(ViolationDetailListActivity.this)) {
            commitMap = new HashMap<>(16);
            commitMap.put("token", AccountsHelper.with(ViolationDetailListActivity.this).getTOKEN());
            commitMap.put("userId", userId + "");
            OkHttpManager.getInstance().postRequest("https://admin.campus-service.example/apartment/break/disc/findList", new mCallBack<ResponseEntity<Params<ViolationListBean>>>() {
                @Override
                protected void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                }

                @Override
                protected void onSuccess(Call call, Response response, ResponseEntity<Params<ViolationListBean>> Info) {
                    super.onSuccess(call, response, Info);
                    // Results are appended, so list must be cleared first to avoid duplicates, as
                    // onActivityResult does.
                    list.addAll(Info.getParam().getList());
                    if (list.size() == 0) {
                        findViewById(R.id.noData).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.noData).setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    for (int i = 0; i < list.size(); i++) {
                        // Replaces each type value with its display name in place; a value missing
                        // from typeMap becomes null. For this to work, typeMap must be filled
                        // before getmData runs.
                        list.get(i).setDiscType(typeMap.get(list.get(i).getDiscType()));
                    }

                    adapter.notifyDataSetChanged();
                }
            }, commitMap);
        } else {
            ToastUtils.showToastMiddle(ViolationDetailListActivity.this, 2, getResources().getString(R.string.net_fail));
        }
    }

    private void getCommitSelect() {
        Map<String, String> selectMap = new HashMap<>(16);
        selectMap.put("token", AccountsHelper.with(ViolationDetailListActivity.this).getTOKEN());
        selectMap.put("dictType", "break_disc_type");
        OkHttpManager.getInstance().postRequest("https://admin.campus-service.example/sys/dict/data/findList", new mCallBack<ResponseEntity<Params<getCommit>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<getCommit>> Info) {
                super.onSuccess(call, response, Info);
                for (int i = 0; i < Info.getParam().getList().size(); i++) {
                    typeMap.put(Info.getParam().getList().get(i).getItemValue(), Info.getParam().getList().get(i).getItemName());
                }

                // Records are requested only after typeMap has been filled.
                getmData();
            }
        }, selectMap);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is set by ViolationAddDetailActivity after a successful insert.
        if (requestCode == 0 && resultCode == 1) {
            // Clearing first is required because getmData appends to list.
            list.clear();
            adapter.notifyDataSetChanged();
            getmData();
        }
    }
}
