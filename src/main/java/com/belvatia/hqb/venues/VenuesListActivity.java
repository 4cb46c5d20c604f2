/*
 * Shows one venue's appointment list page by page and lets the user sign appointments in or out.
 * getData posts the venue id and page number, appends the returned rows to list, which the adapter
 * reads directly, and stops the spinner. Pull-to-refresh, a successful sign-in or sign-out, and a
 * type 13 MessageEvent each reset pageNum and totalPage to 1 and clear list before calling
 * getData, so paging restarts at page 1. Sign taps from the adapter open a confirm dialog, and
 * sign-out can first submit a bad-record note. The EventBus registration made in onCreate is
 * released in onDestroy.
 */
package com.belvatia.hqb.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.RecyclerviewOnScrollListener;
import com.belvatia.hqb.javabeans.FindVenusePageList;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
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

/**
 * @description 场馆管理--预约列表
 */
public class VenuesListActivity extends BaseBackActivity {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe;
    private VenuesListAdapter adapter;
    /**
     * Rows on screen; this same instance is handed to the adapter, so any change here shows once
     * notifyDataSetChanged runs.
     */
    private List<FindVenusePageList.PageBean.RowsBean> list = new ArrayList<>();
    /**
     * Next page to request, counted from 1; getData refuses any pageNum above totalPage. Both
     * start at 1 so the first request always goes out.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private Button right;
    /**
     * Venue id read from the launching intent's "id" extra, 0 if absent; sent as venuesId and
     * forwarded to other screens under the key "ID".
     */
    private int ID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_venues_list);
        enableBack(true, "场馆管理");
        EventBus.getDefault().register(this);

        ID = getIntent().getIntExtra("id", 0);

        recyclerView = findViewById(R.id.recyclerView);
        swipe = findViewById(R.id.swipe);
        right = findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        right.setText("预约");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VenuesListActivity.this, VenuesManagerActivity.class);
                intent.putExtra("ID", ID);
                startActivity(intent);
            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging before the reload: with totalPage back to 1 the guard in getData
                // lets page 1 through, and clearing first keeps fresh rows from being appended
                // after the old ones.
                pageNum = 1;
                totalPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page; past totalPage, getData only stops the spinner. With
                // totalPage 3, the load-more after page 3 makes pageNum 4 and no request is sent.
                pageNum++;
                getData();
            }
        });

        adapter = new VenuesListAdapter(list, this);
        adapter.setItemOnClick(new VenuesListAdapter.ItemOnClick() {
            @Override
            public void sign(String s, int position) {
                // The button label tells the two actions apart: the adapter sets 签退 for signed-in
                // rows and 签到 for booked ones.
                if ("签退".equals(s)) {
                    String st;
                    // Builds the same time text the adapter shows: when appointmentTime has a
                    // space, the part before it is joined with start and end, so "day 00:00" with
                    // 09:00 and 10:00 gives "day 09:00-10:00"; otherwise the raw value is used.
                    if (list.get(position).getAppointmentTime().contains(" ")) {
                        st = list.get(position).getAppointmentTime().split(" ")[0] + " " + list.get(position).getStartTime() + "-" + list.get(position).getEndTime();
                    } else {
                        st = list.get(position).getAppointmentTime();
                    }
                    DialogHelper.with(VenuesListActivity.this).buildVenuesDialog(list.get(position).getVenuesName(), st,
                            new DialogHelper.twoButton() {
                                @Override
                                public void okClick(String baddata) {
                                    // A note is submitted only when the dialog returns non-empty
                                    // text; signOut is called either way.
                                    if (baddata != null && !"".equals(baddata) && baddata.length() > 0) {
                                        badRecord(list.get(position).getId(), baddata);
                                    }
                                    signOut(list.get(position).getId());
                                }

                                @Override
                                public void cancleClick() {

                                }
                            });
                } else {
                    DialogHelper.with(VenuesListActivity.this).setTitle("").setCanceledOnTouchOutside(true).
                            setMessage("确定签到(" + list.get(position).getUserName() + ")？").
                            buildTwoButton(new DialogHelper.twoButton() {
                                @Override
                                public void okClick(String baddata) {
                                    signIn(list.get(position).getId());
                                }

                                @Override
                                public void cancleClick() {

                                }
                            });
                }
            }

            @Override
            public void detail(int position) {
                // Passes the appointment's own id, not the venue id, under the same "ID" key.
                Intent intent = new Intent(VenuesListActivity.this, VenuesDetailActivity.class);
                intent.putExtra("ID", list.get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        // Shows the spinner for the first load; getData turns it off on success, on failure or
        // when there is no page left.
        swipe.setRefreshing(true);
        getData();

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VenuesListActivity.this, VenuesListSearchActivity.class);
                intent.putExtra("ID", ID);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        // Reached when load-more runs past the last page; the spinner is still cleared so it never
        // stays on while no request is sent.
        if (pageNum > totalPage) {
            swipe.setRefreshing(false);
            return;
        }
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("venuesId", "" + ID);
        // Paging parameters use the page.* names, with a fixed 20 rows per page.
        map.put("page.pageNum", String.valueOf(pageNum));
        map.put("page.pageSize", "20");

        OkHttpManager.getInstance().postRequest("https://admin.campus-backend.example/venues/appointment/page/for/appoint", new mCallBack<ResponseEntity<FindVenusePageList>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // Redraws whatever list holds, which is empty after a sign-in or sign-out reset,
                // so a failed reload shows an empty list rather than stale rows.
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<FindVenusePageList> responseEntity) {
                super.onSuccess(call, response, responseEntity);
                // totalPage changes only when the response carries a page; without one the old
                // value stays. Rows are appended, not replaced, so each page extends the list, and
                // an empty page adds nothing.
                if (null != responseEntity.getParam().getPage()) {
                    totalPage = responseEntity.getParam().getPage().getTotalPage();
                }
                if (null != responseEntity.getParam().getPage() && responseEntity.getParam().getPage().getRows().size() > 0) {
                    list.addAll(responseEntity.getParam().getPage().getRows());
                }
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(false);
            }
        }, map);
    }

    /**
     * 签到
     */
    private void signIn(int id) {
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", id + "");

        OkHttpManager.getInstance().postRequest("https://admin.campus-backend.example/venues/appointment/sign/in", new mCallBack<ResponseEntity>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity responseEntity) {
                super.onSuccess(call, response, responseEntity);
                // On success the dialog is dismissed and the list is reset and reloaded so the row
                // shows its new status; list is cleared without a notify, and the redraw comes
                // from getData's callback. On failure only the base callback runs and the list is
                // left as it was.
                DialogHelper.with(VenuesListActivity.this).dissmiss();
                pageNum = 1;
                totalPage = 1;
                list.clear();
                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "签到成功");
                getData();
            }
        }, map);
    }

    /**
     * 签退
     */
    private void signOut(int id) {
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", id + "");

        OkHttpManager.getInstance().postRequest("https://admin.campus-backend.example/venues/appointment/sign/out", new mCallBack<ResponseEntity>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity responseEntity) {
                super.onSuccess(call, response, responseEntity);
                // Same dismiss, reset and reload as after sign-in.
                DialogHelper.with(VenuesListActivity.this).dissmiss();
                pageNum = 1;
                totalPage = 1;
                list.clear();
                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "签退成功");
                getData();
            }
        }, map);
    }

    /**
     * 提交不良记录
     */
    private void badRecord(int id, String data) {
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", id + "");
        map.put("badRecord", data + "");

        // Only the base callbacks run for this request, and the dialog's signOut call follows it
        // without checking its outcome.
        OkHttpManager.getInstance().postRequest("https://admin.campus-backend.example/venues/appointment/bad/record/submit", new mCallBack<ResponseEntity>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity responseEntity) {
                super.onSuccess(call, response, responseEntity);

            }
        }, map);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the list and adapter can be changed directly
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Type 13 triggers the same full reload as pull-to-refresh; other event types are ignored.
        if (13 == event.getType()) {
            pageNum = 1;
            totalPage = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the subscription made in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
