/*
 * Lists the non-student key-borrowing records for the phone number passed in the intent, 20 rows
 * per page, behind a header row. Paging state (pageNum, totalPage) is shared by the refresh,
 * scroll and request code. Refresh resets it and clears the list, and load-more increments pageNum
 * before getNoStudent runs. The adapter reports header-inclusive positions, so every lookup
 * subtracts 1. Confirming a return calls setBack, which marks the row returned locally instead of
 * reloading the page.
 */
package com.belvatia.hqb.uis.borrow_key;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.RecyclerviewOnScrollListener;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.findNoStudent;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class NoStudentListActivity extends BaseBackActivity {

    /**
     * The same list instance is handed to the adapter. Rows are appended and edited in place, and
     * then the adapter is notified.
     */
    private List<findNoStudent.PageBean.RowsBean> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private NoStudentListAdapter adapter;
    private SwipeRefreshLayout swipe;
    /**
     * Next page to request; getNoStudent stops once it exceeds totalPage.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private AlertDialog dialog;
    /**
     * Name from the first loaded row, shown in every return dialog.
     */
    private String name = "";
    private boolean canEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_nostudent);
        enableBack(true, "非学生借钥匙");
        // Defaults to true when the extra is absent, unlike the detail screen.
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        swipe = findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and empties the list before the request, so the first page is not
                // appended after the old rows.
                pageNum = 1;
                totalPage = 1;
                list.clear();
                // Notifies after clearing so the RecyclerView does not keep positions for removed
                // rows.
                adapter.notifyDataSetChanged();
                getNoStudent();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; onFailure steps it back.
                pageNum++;
                getNoStudent();
            }
        });
        adapter = new NoStudentListAdapter(list, canEdit);
        adapter.setOncLick(new NoStudentListAdapter.OncLick() {
            @Override
            public void detail(int position) {
                Intent intent = new Intent(NoStudentListActivity.this, NoStudentDetail.class);
                // Position 0 is the header, so adapter position 3 maps to list index 2.
                intent.putExtra("ID", list.get(position - 1).getId());
                startActivity(intent);
            }

            @Override
            public void SetStatus(int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NoStudentListActivity.this);
                View inflate = View.inflate(NoStudentListActivity.this, R.layout.dialog_returnkey, null);
                ((TextView) inflate.findViewById(R.id.dialog_name)).setText(name);
                ((TextView) inflate.findViewById(R.id.dialog_content)).setText("来归还钥匙了吗？");
                inflate.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBack(position);
                    }
                });
                inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                // Stored so that the cancel button and setBack's callback can dismiss it.
                dialog = builder.setView(inflate).create();
                dialog.show();
            }
        });
        recyclerView.setAdapter(adapter);
        getNoStudent();
    }


    private void getNoStudent() {
        // Stops when all pages are loaded. For example, with totalPage 2, a scroll that raises
        // pageNum to 3 sends nothing and only stops the spinner. Because totalPage starts at 1,
        // the first request always goes out.
        if (pageNum > totalPage) {
            swipe.setRefreshing(false);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(NoStudentListActivity.this).getTOKEN());
        // String concatenation turns an absent phone extra into the text "null".
        map.put("phone", getIntent().getStringExtra("phone") + "");
        map.put("pageSize", "" + 20);
        map.put("pageNum", "" + pageNum);
        OkHttpManager.getInstance().postRequest("https://api.example/apartment/lend/key/record/findPage", new mCallBack<ResponseEntity<findNoStudent>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // Undoes the load-more increment so the same page is requested again next time,
                // and never goes below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                swipe.setRefreshing(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<findNoStudent> findNoStudentResponseEntity) {
                super.onSuccess(call, response, findNoStudentResponseEntity);
                if (findNoStudentResponseEntity.getParam().getPage() != null) {
                    // The server's total replaces the local bound used by the guard above.
                    totalPage = findNoStudentResponseEntity.getParam().getPage().getTotalPage();
                    if (findNoStudentResponseEntity.getParam().getPage().getRows().size() > 0) {
                        list.addAll(findNoStudentResponseEntity.getParam().getPage().getRows());
                        name = list.get(0).getRealName();
                    }
                }
                // Called even when no rows arrived, so the header and any earlier rows are
                // redrawn.
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(false);
            }
        }, map);
    }


    /**
     * position is the adapter position from the row's click, which includes the header.
     */
    private void setBack(int position) {

        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(NoStudentListActivity.this).getTOKEN());
        map.put("id", list.get(position - 1).getId() + "");
        OkHttpManager.getInstance().postRequest("https://api.example/apartment/lend/key/update", new mCallBack<ResponseEntity<findNoStudent>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<findNoStudent> findNoStudentResponseEntity) {
                super.onSuccess(call, response, findNoStudentResponseEntity);
                // Dismissed on any server response. The return code is not checked before the row
                // is updated.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Updates the row locally: it is marked returned and its update time is set to the
                // device's current time. notifyItemChanged takes the header-inclusive position,
                // which is the same position that was clicked.
                list.get(position - 1).setStatus(true);
                list.get(position - 1).setLastUpdateTime(TimeUtils.getCurrentTime_Today());
                adapter.notifyItemChanged(position);
                EventBus.getDefault().post(new MessageEvent(6));
            }
        }, map);
    }
}
