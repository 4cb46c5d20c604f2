/*
 * Shows a paged list of venue appointments for the venue id passed in the starting intent, and
 * lets the user sign each one in or out. Rows are fetched 20 at a time by POST. They are appended
 * to a list that the adapter shares. Pull-to-refresh, scroll-to-end, a successful sign-in or
 * sign-out and an EventBus event of type 13 all drive the same loader. Every full reload first
 * resets pageNum and totalPage to 1 and clears the list, then calls getData. The activity
 * registers with EventBus when it is created and unregisters when it is destroyed.
 */
package com.belvatia.hqb.duty;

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
import com.belvatia.hqb.venues.VenuesDetailActivity;
import com.belvatia.hqb.venues.VenuesListAdapter;
import com.belvatia.hqb.venues.VenuesListSearchActivity;
import com.belvatia.hqb.venues.VenuesManagerActivity;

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

public class DutyActivity extends BaseBackActivity {

    private SwipeRefreshLayout swipe;
    private RecyclerView recyclerView;
    private VenuesListAdapter adapter;
    /**
     * The same list instance is given to the adapter at construction, so adding to or clearing it
     * and then calling notifyDataSetChanged is what updates the screen.
     */
    private List<FindVenusePageList.PageBean.RowsBean> list = new ArrayList<>();
    /**
     * pageNum is 1-based and is the next page to request. totalPage starts at 1 so the first
     * request passes the guard in getData. ID is the venue id read from the intent, defaulting to
     * 0.
     */
    private int pageNum = 1, totalPage = 1, ID;

    private Button right;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_venues_list);
        enableBack(true, "值班记录");
        EventBus.getDefault().register(this);

        // The incoming extra key is lowercase "id", while the intents started from here pass the
        // value under "ID".
        ID = getIntent().getIntExtra("id", 0);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        right = (Button) findViewById(R.id.right);
        right.setVisibility(View.VISIBLE);
        right.setText("预约");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DutyActivity.this, VenuesManagerActivity.class);
                intent.putExtra("ID", ID);
                startActivity(intent);
            }
        });

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // totalPage must be reset together with pageNum: if the last response set
                // totalPage to 0, page 1 would fail the check 1 > 0 in getData and nothing would
                // load.
                pageNum = 1;
                totalPage = 1;
                list.clear();
                // The cleared list is shown at once, before the reload answers.
                adapter.notifyDataSetChanged();
                getData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The counter is raised before the guard runs, so it can pass totalPage. With
                // totalPage 2 and pageNum 2, another scroll makes pageNum 3, and getData only
                // stops the spinner. A refresh brings it back to 1.
                pageNum++;
                getData();
            }
        });
        adapter = new VenuesListAdapter(list, this);
        adapter.setItemOnClick(new VenuesListAdapter.ItemOnClick() {
            @Override
            public void sign(String msg, final int position) {
                // Any label other than the sign-out text is treated as a sign-in request.
                if ("签退".equals(msg)) {
                    String time = "";
                    // If the appointment time has a space, only the part before the first space is
                    // kept and the row's start and end times are appended. "A B" with start S and
                    // end E becomes "A S-E". Otherwise the stored text is shown as it is.
                    if (list.get(position).getAppointmentTime().contains(" ")) {
                        time = list.get(position).getAppointmentTime().split(" ")[0] + " " + list.get(position).getStartTime() + "-" + list.get(position).getEndTime();
                    } else {
                        time = list.get(position).getAppointmentTime();
                    }
                    DialogHelper.with(DutyActivity.this).buildVenuesDialog(list.get(position).getVenuesName(), time, new DialogHelper.twoButton() {
                        @Override
                        public void okClick(String record) {
                            // A bad-record note is sent only when the dialog returns non-empty
                            // text. The sign-out call is sent in either case, right after it,
                            // without waiting for the first request to finish.
                            if (!(record == null || record.equals("") || record.length() <= 0)) {
                                // The row is looked up by the captured position when OK is
                                // pressed, not when the dialog opens.
                                badRecord(list.get(position).getId(), record);
                            }
                            signOut(list.get(position).getId());
                        }

                        @Override
                        public void cancleClick() {

                        }
                    });
                } else {
                    // For sign-in the confirmation dialog has an empty title, closes when touched
                    // outside, and names the appointment's user.
                    DialogHelper.with(DutyActivity.this)
                            .setTitle("").setCanceledOnTouchOutside(true)
                            .setMessage("确定签到(" + list.get(position).getUserName() + ")？").buildTwoButton(new DialogHelper.twoButton() {

                        @Override
                        public void okClick(String record) {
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
                // The detail screen gets the appointment id, not the venue id.
                Intent intent = new Intent(DutyActivity.this, VenuesDetailActivity.class);
                intent.putExtra("ID", list.get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

        // The spinner is shown before the first load. getData hides it on success, on failure, and
        // when the page guard stops it early.
        swipe.setRefreshing(true);
        getData();

        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DutyActivity.this, VenuesListSearchActivity.class);
                intent.putExtra("ID", ID);
                startActivity(intent);
            }
        });
    }

    private void getData() {
        // Once every page has been loaded, scrolling further sends no request and only ends the
        // refresh indicator.
        if (pageNum > totalPage) {
            swipe.setRefreshing(false);
            return;
        }

        // Request parameters: the account token, the venue id, the page number and a fixed page
        // size of 20.
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("venuesId", "" + ID);
        map.put("page.pageNum", String.valueOf(pageNum));
        map.put("page.pageSize", "20");

        OkHttpManager.getInstance().postRequest(
                "https://admin.campus-service.example/venues/appointment/page/for/appoint",
                new mCallBack<ResponseEntity<FindVenusePageList>>() {

                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        // On a network failure the list is left unchanged and only the spinner is
                        // stopped.
                        swipe.setRefreshing(false);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, ResponseEntity<FindVenusePageList> entity) {
                        super.onSuccess(call, response, entity);
                        // totalPage is taken from each response when a page object is present.
                        // Otherwise the previous value is kept.
                        if (entity.getParam().getPage() != null) {
                            totalPage = entity.getParam().getPage().getTotalPage();
                        }
                        // Rows are appended, never replaced, so callers that want a fresh list
                        // must clear it first.
                        if (entity.getParam().getPage() != null && entity.getParam().getPage().getRows().size() > 0) {
                            list.addAll(entity.getParam().getPage().getRows());
                        }
                        // The adapter is notified even when no rows came back, so a list cleared
                        // before the reload is redrawn as empty.
                        adapter.notifyDataSetChanged();
                        swipe.setRefreshing(false);
                    }
                }, map);
    }

    /**
     * 签到
     */
    private void signIn(int id) {
        // Sends the sign-in for a single appointment id. On success the open dialog is closed and
        // the list is reloaded from page 1.
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", "" + id);

        OkHttpManager.getInstance().postRequest(
                "https://admin.campus-service.example/venues/appointment/sign/in",
                new mCallBack<ResponseEntity>() {

                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, ResponseEntity entity) {
                        super.onSuccess(call, response, entity);
                        DialogHelper.with(DutyActivity.this).dissmiss();
                        // The reset happens before the reload. The adapter is notified of the
                        // cleared list when the reload succeeds.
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
        // Works like signIn but posts to the sign-out endpoint.
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", "" + id);

        OkHttpManager.getInstance().postRequest(
                "https://admin.campus-service.example/venues/appointment/sign/out",
                new mCallBack<ResponseEntity>() {

                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, ResponseEntity entity) {
                        super.onSuccess(call, response, entity);
                        // Closes the dialog that was opened for sign-out, then reloads from the
                        // first page.
                        DialogHelper.with(DutyActivity.this).dissmiss();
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
    private void badRecord(int id, String record) {
        // Sends the free-text note for the appointment under the key "badRecord".
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", "" + id);
        map.put("badRecord", "" + record);

        OkHttpManager.getInstance().postRequest(
                "https://admin.campus-service.example/venues/appointment/bad/record/submit",
                new mCallBack<ResponseEntity>() {

                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, ResponseEntity entity) {
                        // Success changes no local state. The list is refreshed by the sign-out
                        // request that is sent with it.
                        super.onSuccess(call, response, entity);

                    }
                }, map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Events of this type cause the same full reload as pull-to-refresh. All other event types
        // are ignored.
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
        // Matches the register call in onCreate, so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
