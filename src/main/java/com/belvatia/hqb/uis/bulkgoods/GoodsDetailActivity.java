/*
 * Shows one student's bulk-goods pickup records as a vertical list, and lets the user open a
 * record or go to the screen that adds one. onCreate reads the student id from the intent and
 * hands the shared list to GoodsDetailListAdapter. It then loads the student's base info, and only
 * once that completes does it call getmData to fetch all of the student's records. Response rows
 * are appended to the list the adapter also holds, and then either the empty-state view or the
 * list is shown. Coming back from the add screen with result code 1 clears the list and fetches it
 * again.
 */
package com.belvatia.hqb.uis.bulkgoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.StudentDetailBaseActivity;
import com.belvatia.hqb.beans.bulkgoods.BulkGoodsDetailGoodsListBean;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.marking.BuildingAdapter;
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

/**
 * 大宗物品领取账单
 */
public class GoodsDetailActivity extends StudentDetailBaseActivity {
    private RecyclerView recyclerView;
    private GoodsDetailListAdapter adapter;
    /**
     * The adapter holds this same list object, so rows must be changed in place and never by
     * assigning a new list.
     */
    private List<BulkGoodsDetailGoodsListBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    /**
     * Read from the "stuId" extra and 0 when that extra is absent; it is sent as the userId
     * request parameter.
     */
    private int userId;
    /**
     * Null until the student-info callback runs; it is then passed to the add screen.
     */
    private StudentBaseInfo studentBaseInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_goods_detail);
        enableBack(true, "学生信息");

        // Defaults to true, so the button stays visible unless the caller passes false.
        boolean showButton = getIntent().getBooleanExtra("showButton", true);
        findViewById(R.id.button).setVisibility(showButton ? View.VISIBLE : View.GONE);

        userId = getIntent().getIntExtra("stuId", 0);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new GoodsDetailListAdapter(list, this);
        adapter.setOnItemClickListener(new BuildingAdapter.onClick() {
            @Override
            public void click(int position) {
                // position indexes the shared list, so it gives the id of the tapped row, which is
                // sent on as "goodsId".
                int id = list.get(position).getId();
                if (NoDoubleClickUtils.isNotFastClick()) {
                    Intent iGoodsInfo = new Intent(GoodsDetailActivity.this, BulkGoodsInfoActivity.class);
                    iGoodsInfo.putExtra("goodsId", id);
                    startActivity(iGoodsInfo);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        findViewById(R.id.lateRegisterDetail_makeSure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isNotFastClick()) {
                    Intent i = new Intent(GoodsDetailActivity.this, GoodsAddActivity.class);
                    i.putExtra("userBundleIntent", studentBaseInfo);
                    // Request code 0 is the one onActivityResult checks before reloading.
                    startActivityForResult(i, 0);
                }
            }
        });

        findViewById(R.id.lateRegisterDetail_error_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initStudentInfo(userId, new getInfoFinish() {
            @Override
            public void complete(StudentBaseInfo infor) {
                // The records are requested only after the student's info has arrived.
                getmData();
                studentBaseInfo = infor;
            }
        });


    }

    /**
     * Shows a network-failure toast and returns without requesting if the network is unavailable.
     * Otherwise it posts the token, the student id and the paging fields, and appends the returned
     * rows to the list. It never clears the list, so callers must clear it first or rows are
     * repeated.
     */
    public void getmData() {
        if (!NetUtils.isNetEnable(this)) {
            ToastUtils.showToastMiddle(GoodsDetailActivity.this, 2, getResources().getString(R.string.net_fail));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", AccountsHelper.with(GoodsDetailActivity.this).getTOKEN());
        params.put("userId", userId + "");
        params.put("page.pageNum", String.valueOf(1));
        // Page 1 with a size of Integer.MAX_VALUE asks for all of the student's records in one
        // response, so there is no paging.
        params.put("page.pageSize", String.valueOf(Integer.MAX_VALUE));
        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartmentBulkGoodsBook/findPage", new mCallBack<BulkGoodsDetailGoodsListBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                // A failed request only reaches the base handler; the list and the views are left
                // as they were.
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, BulkGoodsDetailGoodsListBean goodsListBean) {
                super.onSuccess(call, response, goodsListBean);
                list.addAll(goodsListBean.getParam().getPage().getRows());
                // Checked after the append. Zero rows shows the noData view and hides the list;
                // one or more rows does the reverse.
                if (list.size() == 0) {
                    findViewById(R.id.noData).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.noData).setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        }, params);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the add screen (request 0) with result code 1 triggers a reload; any
        // other result leaves the list as it is.
        if (requestCode == 0 && resultCode == 1) {
            // Clearing and notifying before the fetch removes the old rows at once and keeps
            // getmData's append from adding duplicates.
            list.clear();
            adapter.notifyDataSetChanged();
            getmData();
        }
    }
}
