/*
 * Shows one student's late-return records fetched from the server, with a button to add a new
 * record and one to close the screen. onCreate reads the student id and the showButton flag from
 * the launching intent, then wires the list and both buttons. It then calls initStudentInfo, and
 * only inside that callback does getmData start fetching, while the returned student info is kept
 * for the add screen. The list is shared by reference with LaterDetailListAdapter, so each change
 * to it is followed by a notify call. A result code of 1 from the add screen clears the list and
 * reloads it.
 */
package com.belvatia.hqb.uis.late_register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.StudentDetailBaseActivity;
import com.belvatia.hqb.beans.late.LateRegisterDetailListDataBean;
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

import okhttp3.Call;
import okhttp3.Response;

public class LaterDetailActivity extends StudentDetailBaseActivity {
    private int userId;
    private RecyclerView recyclerView;
    /**
     * The adapter is given this same List instance, so rows must be added to or cleared from it,
     * never replaced, or the adapter would keep showing the old list.
     */
    private List<LateRegisterDetailListDataBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    private LaterDetailListAdapter adapter;
    private boolean showButton;
    private StudentBaseInfo studentBaseInfo;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_late_register_detail);
        enableBack(true,"学生信息");
        // Defaults to true when the extra is absent, so the button shows unless the caller passes
        // false.
        showButton=getIntent().getBooleanExtra("showButton",true);
        findViewById(R.id.button).setVisibility(showButton?View.VISIBLE:View.GONE);
        // A missing extra yields 0, which is then used as the userId for both initStudentInfo and
        // the list request.
        userId = getIntent().getIntExtra("stuId",0);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new LaterDetailListAdapter(list,this);
        adapter.setOnItemClickListener(new BuildingAdapter.onClick() {
            @Override
            public void click(int position) {
                // The position comes from the adapter's getLayoutPosition, so it indexes this same
                // shared list.
                LateRegisterDetailListDataBean.ParamBean.PageBean.RowsBean rowsBean = list.get(position);
                int id = rowsBean.getId();
                // The fast-click check keeps one burst of taps from opening several detail
                // screens.
                if (NoDoubleClickUtils.isNotFastClick()){
                    Intent intent = new Intent(LaterDetailActivity.this, LateRegisterInfoActivity.class);
                    intent.putExtra("id",id);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the RecyclerView does not take part in nested scrolling with
        // a parent view.
        recyclerView.setNestedScrollingEnabled(false);
        findViewById(R.id.lateRegisterDetail_makeSure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LaterDetailActivity.this,LateRegisterAddActivity.class);
                // studentBaseInfo is set only in the initStudentInfo callback, so a tap before
                // that callback runs passes null.
                intent.putExtra("userBundleIntent",studentBaseInfo);
                // Request code 0 is matched in onActivityResult, which reloads only when the
                // result code is 1.
                startActivityForResult(intent,0);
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
            public void complete(StudentBaseInfo studentBaseInfo) {
                // Records are fetched only after the student info has loaded.
                getmData();
                LaterDetailActivity.this.studentBaseInfo = studentBaseInfo;
            }
        });
    }

    public void getmData(){
        // Without a network connection it shows a toast and returns, leaving the list and the
        // noData view as they were.
        if (!NetUtils.isNetEnable(LaterDetailActivity.this)){
            ToastUtils.showToastMiddle(LaterDetailActivity.this,2,getResources().getString(R.string.net_fail));
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("token",AccountsHelper.with(LaterDetailActivity.this).getTOKEN());
        map.put("userId",userId+"");
        // Page 1 with a page size of Integer.MAX_VALUE asks for every record in a single page, so
        // this screen does no paging.
        map.put("page.pageNum",String.valueOf(1));
        map.put("page.pageSize",String.valueOf(Integer.MAX_VALUE));
        OkHttpManager.getInstance().postRequest("https://admin.example/apartmentStayOutBook/findPage",new mCallBack<LateRegisterDetailListDataBean>(){

            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, LateRegisterDetailListDataBean listDataBean) {
                super.onSuccess(call, response, listDataBean);
                // Rows are appended rather than replacing the list, so a reload must clear the
                // list first, as onActivityResult does.
                list.addAll(listDataBean.getParam().getPage().getRows());
                // An empty result shows the noData view and hides the list, and any rows do the
                // reverse.
                if (list.size() == 0){
                    findViewById(R.id.noData).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else {
                    findViewById(R.id.noData).setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        },map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is cleared and the adapter notified before the fetch, so addAll does not
        // duplicate rows and old rows are not shown while the request runs.
        if (requestCode == 0 && resultCode == 1){
            list.clear();
            adapter.notifyDataSetChanged();
            getmData();
        }
    }
}
