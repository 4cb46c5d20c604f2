/*
 * Shows the bookings of one venue in a paged list, filtered either by booker name or by a date
 * range, and lets staff sign a booking in or out. The list field is handed to the adapter. Every
 * path that changes the query (search key, date confirm, pull-to-refresh, a sign action, or a bus
 * event) follows the same reset: clear the list, set pageNum and totalPage to 1, notify the
 * adapter, then call getData. Scrolling to the end only bumps pageNum and calls getData, which
 * appends the next page. isTime picks which filter getData sends, and the bus subscription lasts
 * from onCreate to onDestroy.
 */
package com.belvatia.hqb.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import com.belvatia.hqb.utils.DialogUtils;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.ScreenDisplayUtils;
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

public class VenuesListSearchActivity extends BaseBackActivity {
    private RecyclerView recyclerView;
    private VenuesListAdapter adapter;
    /**
     * Shared by reference with the adapter built below, so each change to these rows must be
     * followed by a notify call on the adapter.
     */
    private List<FindVenusePageList.PageBean.RowsBean> list = new ArrayList<>();
    /**
     * pageNum is the next page to request and totalPage is the last page the server reported. Both
     * reset to 1 so the first request of a new query passes getData's guard.
     */
    private int pageNum = 1, totalPage = 1;
    private SwipeRefreshLayout swipe;
    private EditText input;
    /**
     * Venue id read from the launching intent, 0 when absent; it is sent with every list query.
     */
    private int ID;
    /**
     * True when the current query came from the date dialog and false for a name search. getData
     * reads it on every page, so paging and refresh keep the current mode.
     */
    private boolean isTime;
    private TextView time_search;
    /**
     * Date range text captured when the date dialog is confirmed; getData expects two parts
     * separated by "/".
     */
    private String contentString = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_venues_list_search);
        enableBack(true, "场馆管理");
        // Registered here and unregistered in onDestroy so Event receives bus messages only while
        // the screen exists.
        EventBus.getDefault().register(this);
        ID = getIntent().getIntExtra("ID", 0);
        recyclerView = findViewById(R.id.recyclerView);
        swipe = findViewById(R.id.borrowKeySearch_refresh);
        input = findViewById(R.id.input);
        input.setHint("搜索预约人姓名");
        time_search = findViewById(R.id.time_search);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search key starts a name query, switching the mode off date and
                // restarting from page 1. The listener returns true for every action, so other
                // editor actions are consumed as well.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    isTime = false;
                    ScreenDisplayUtils.closeKeyBoard(VenuesListSearchActivity.this);
                    pageNum = 1;
                    totalPage = 1;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    getData();
                }
                return true;
            }
        });
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undoes the focus lock set when the date picker opens, and clears the shown date
                // so both filters never appear at once.
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.requestFocus();
                time_search.setText("");
                ScreenDisplayUtils.openKeyBoard(VenuesListSearchActivity.this, input);
            }
        });
        time_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScreenDisplayUtils.closeKeyBoard(VenuesListSearchActivity.this);
                // Clears the typed name and blocks focus on the field while a date range is being
                // chosen.
                input.setText("");
                input.setFocusable(false);
                input.setFocusableInTouchMode(false);
                new DialogUtils(VenuesListSearchActivity.this).dateBuilder().
                        setCancelClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).
                        setMakeSureClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The range is read from time_search's text at confirm time; that
                                // view is the one passed to the dialog below.
                                contentString = time_search.getText().toString().trim();
                                isTime = true;
                                pageNum = 1;
                                totalPage = 1;
                                list.clear();
                                adapter.notifyDataSetChanged();
                                getData();
                            }
                        }, time_search).
                        showDateDialog();
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps isTime, contentString and the typed name, so it reruns the current
                // filter from page 1.
                pageNum = 1;
                totalPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener() {
            @Override
            public void onLoadMore() {
                // No bounds check here; getData drops the call once pageNum passes totalPage.
                pageNum++;
                getData();
            }
        });
        adapter = new VenuesListAdapter(list, this);
        adapter.setItemOnClick(new VenuesListAdapter.ItemOnClick() {
            @Override
            public void sign(String type, final int position) {
                if ("签退".equals(type)) {
                    // When the stored appointment time contains a space, the part before it is
                    // joined with the start and end times. For example, "D T" with start S and end
                    // E shows as "D S-E". Otherwise the value is shown as stored.
                    String appointTime = list.get(position).getAppointmentTime().contains(" ") ? (list.get(position).getAppointmentTime().split(" ")[0] + " " + list.get(position).getStartTime() + "-" + list.get(position).getEndTime()) : list.get(position).getAppointmentTime();
                    DialogHelper.with(VenuesListSearchActivity.this).buildVenuesDialog(list.get(position).getVenuesName(), appointTime, new DialogHelper.twoButton() {
                        @Override
                        public void okClick(String content) {
                            // A non-empty note is first sent as a bad record. Sign-out is sent in
                            // every case, and the two requests do not wait on each other.
                            if (content != null && !"".equals(content) && content.length() > 0) {
                                badRecord(list.get(position).getId(), content);
                            }
                            signOut(list.get(position).getId());
                        }

                        @Override
                        public void cancleClick() {
                        }
                    });
                } else {
                    // Any label other than "签退" leads to a sign-in confirmation that names the
                    // booker.
                    DialogHelper.with(VenuesListSearchActivity.this).setTitle("").setCanceledOnTouchOutside(true).setMessage("确定签到(" + list.get(position).getUserName() + ")？")
                            .buildTwoButton(new DialogHelper.twoButton() {
                                @Override
                                public void okClick(String content) {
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
                Intent detailIntent = new Intent(VenuesListSearchActivity.this, VenuesDetailActivity.class);
                detailIntent.putExtra("ID", list.get(position).getId());
                startActivity(detailIntent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        // Example: with totalPage 3 and page 3 loaded, the next scroll makes pageNum 4, so this
        // returns without a request and only stops the refresh spinner.
        if (pageNum > totalPage) {
            swipe.setRefreshing(false);
            return;
        }
        Map<String, String> getMap = new HashMap<>(16);
        getMap.put("token", AccountsHelper.with(VenuesListSearchActivity.this).getTOKEN());
        if (isTime) {
            // "A/B" becomes startDate "A 00:00:00" and endDate "B 23:59:59", so both end days are
            // covered in full.
            String[] timeString = contentString.split("/");
            getMap.put("startDate", timeString[0] + " 00:00:00");
            getMap.put("endDate", timeString[1] + " 23:59:59");
        } else {
            getMap.put("userName", input.getText().toString());
        }
        getMap.put("venuesId", ID + "");
        getMap.put("page.pageNum", String.valueOf(pageNum));
        getMap.put("page.pageSize", "20");
        OkHttpManager.getInstance().postRequest("https://admin.venues-service.example/venues/appointment/page/for/appoint", new mCallBack<ResponseEntity<FindVenusePageList>>() {

            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // On failure the rows already loaded stay; the list is only redrawn and the
                // spinner stopped.
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<FindVenusePageList> result) {
                super.onSuccess(call, response, result);
                // totalPage changes only when the response carries a page, so a response without
                // one keeps the previous limit.
                if (result.getParam().getPage() != null) {
                    totalPage = result.getParam().getPage().getTotalPage();
                }
                if (result.getParam().getPage() != null && result.getParam().getPage().getRows().size() > 0) {
                    list.addAll(result.getParam().getPage().getRows());
                } else {
                    // An empty page shows the toast even when it is a later page that follows rows
                    // already shown.
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "查无结果");
                }
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(false);
            }
        }, getMap);
    }

    /**
     * The parameter ID shadows the venue field, so "id" here is the booking's id, not the venue's.
     */
    private void signIn(int ID) {
        Map<String, String> getMap = new HashMap<>(16);
        getMap.put("token", AccountsHelper.with(VenuesListSearchActivity.this).getTOKEN());
        getMap.put("id", ID + "");
        OkHttpManager.getInstance().postRequest("https://admin.venues-service.example/venues/appointment/sign/in", new mCallBack<ResponseEntity>() {

            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity result) {
                super.onSuccess(call, response, result);
                // On success the dialog closes and the list reloads from page 1, so the row shows
                // its new state.
                DialogHelper.with(VenuesListSearchActivity.this).dissmiss();
                pageNum = 1;
                totalPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "签到成功");
                getData();
            }
        }, getMap);
    }

    private void signOut(int ID) {
        Map<String, String> getMap = new HashMap<>(16);
        getMap.put("token", AccountsHelper.with(VenuesListSearchActivity.this).getTOKEN());
        getMap.put("id", ID + "");
        OkHttpManager.getInstance().postRequest("https://admin.venues-service.example/venues/appointment/sign/out", new mCallBack<ResponseEntity>() {

            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity result) {
                super.onSuccess(call, response, result);
                // Same reload as signIn, after closing the sign-out dialog.
                DialogHelper.with(VenuesListSearchActivity.this).dissmiss();
                pageNum = 1;
                totalPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "签退成功");
                getData();
            }
        }, getMap);
    }

    /**
     * The response is not used and the list is not reloaded here; the refresh after a note comes
     * from the signOut call made alongside it.
     */
    private void badRecord(int ID, String badRecord) {
        Map<String, String> getMap = new HashMap<>(16);
        getMap.put("token", AccountsHelper.with(VenuesListSearchActivity.this).getTOKEN());
        getMap.put("id", ID + "");
        getMap.put("badRecord", badRecord + "");
        OkHttpManager.getInstance().postRequest("https://admin.venues-service.example/venues/appointment/bad/record/submit", new mCallBack<ResponseEntity>() {

            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity result) {
                super.onSuccess(call, response, result);
            }
        }, getMap);
    }

    /**
     * Runs on the main thread, so it can touch the list and adapter directly. The matched type
     * runs the same reset and reload used elsewhere, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            // venue list refresh event
            case 13:
                pageNum = 1;
                totalPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
