/*
 * Shows a registered student's details and, below them, the operators linked to that student's
 * class. onCreate wires a CounselorAdapter to a shared list, then asks the base class to load the
 * student identified by the stuId extra. Only when that completes is the student's grade id posted
 * to the operator-list endpoint. The response is appended to the shared list, either the noData
 * view or the list is shown, and the adapter is refreshed. On destroy, requests under the
 * getLocalClassName tag are cancelled.
 */
package com.belvatia.hqb.register;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.StudentDetailBaseActivity;
import com.belvatia.hqb.javabeans.FindListByGradeId;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登记入住的学生详情
 */
public class StudentDetailActivity extends StudentDetailBaseActivity {

    private RecyclerView recyclerView;

    private CounselorAdapter adapter;
    /**
     * This is the same list instance the adapter holds, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<FindListByGradeId> list = new ArrayList<>();

    private int userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChangePhoto(true);
        setContentView(R.layout.layout_register_detail);
        enableBack(true, "学生信息");
        // If the extra is missing, userId falls back to 0.
        userId=getIntent().getIntExtra("stuId",0);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager
                (StudentDetailActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CounselorAdapter(list, this);

        recyclerView.setAdapter(adapter);
        //禁止recyclerview的滚动事件
        recyclerView.setNestedScrollingEnabled(false);
        // The grade id is known only after the student info has loaded, so the operator request is
        // chained inside this callback.
        initStudentInfo(userId, new getInfoFinish() {
            @Override
            public void complete(StudentBaseInfo info) {
                FindListByGradeId(info.getGradeId());
            }
        });
    }

    public void FindListByGradeId(int schoolGradeId) {
        // When offline, only a toast is shown: no request is sent, the list stays empty and the
        // noData view keeps its layout visibility.
        if (NetUtils.isNetEnable(this)) {
            Map<String, String> map = new HashMap<>();
            map.put("token", AccountsHelper.with(this).getTOKEN());
            // The id is sent as text because the parameter map holds only strings.
            map.put("schoolGradeId",schoolGradeId+"");
            OkHttpManager.getInstance().postRequest("https://admin.apartment.example/sys/operator/findListByGradeId", new mCallBack<ResponseEntity<Params<FindListByGradeId>>>() {
                @Override
                protected void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);

                }

                @Override
                protected void onSuccess(Call call, Response response, ResponseEntity<Params<FindListByGradeId>> body) {
                    super.onSuccess(call, response, body);
                    // addAll appends rather than replaces, so a second successful call would add
                    // the same operators again. A failure leaves the list and views unchanged.
                    list.addAll(body.getParam().getList());
                    // The check runs after the append, so an empty response on a first load shows
                    // the noData view.
                    if (list.size() == 0) {
                        findViewById(R.id.noData).setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.noData).setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }, map);
        } else {
            ToastUtils.showToastMiddle(this, 2, getResources().getString(R.string.net_fail));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests under this activity's tag so their callbacks do not touch views
        // after the screen is gone.
        OkHttpManager.getInstance().cancelTag(getLocalClassName());
    }
}
