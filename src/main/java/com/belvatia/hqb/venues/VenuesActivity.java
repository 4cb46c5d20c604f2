/*
 * Shows venues in a three-column grid filled from a token-authenticated POST request, and opens a
 * venue's listing when a cell is tapped or the search screen when the search bar is tapped. The
 * activity owns `list` and hands that same instance to `VenuesAdapter`, which reads it directly,
 * so every change to `list` is followed by `notifyDataSetChanged`. The adapter always adds one
 * footer row after the venues, and the grid gives that row all three columns. The first load runs
 * from `onCreate`; pull-to-refresh empties the list and runs the same request again.
 */
package com.belvatia.hqb.venues;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.RecyclerviewOnScrollListener;
import com.belvatia.hqb.javabeans.FindVenuseList;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uis.homepage.SpaceItemDecoration3;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DisplayUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class VenuesActivity extends BaseBackActivity {

    private RecyclerView recyclerView;
    private LinearLayout search;
    private SwipeRefreshLayout swipe;
    private TextView searchText;

    /**
     * Page counters. The refresh handler resets both to 1, and the scroll listener's `onLoadMore`
     * increments `pageNum`.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    /**
     * This same instance is passed to the adapter and never reassigned, so clearing or appending
     * here changes what the grid shows once the adapter is notified.
     */
    private List<FindVenuseList> list = new ArrayList<>();
    private VenuesAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_venues_activity);
        enableBack(true, "场馆预约");
        searchText = (TextView) findViewById(R.id.searchText);
        searchText.setText("场馆搜索");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        search = (LinearLayout) findViewById(R.id.search);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and the grid notified before the request, because `getData`
                // only appends; without the clear, a refresh would show every venue twice.
                pageNum = 1;
                totalPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });

        adapter = new VenuesAdapter(this, list);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Splits the width left after three 211dp cells into four equal gaps: two outer edges and
        // two between columns. For example, a 1080px screen at 1px per dp leaves 1080 - 633 = 447,
        // and 447 / 4 = 111 with integer division.
        int with = (DisplayUtil.getScreenWidthPx(this) - (DisplayUtil.dp2px(this, 211.0F) * 3)) / 4;
        recyclerView.addItemDecoration(new SpaceItemDecoration3(with, 100));
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position `list.size()` is the adapter's footer, because the item count is size +
                // 1. That row takes all 3 spans so it sits on a line of its own. For example, 7
                // venues fill rows of 3, 3 and 1, then the footer.
                if (position == list.size()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setItemOnClickListener(new VenuesAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                Intent intent = new Intent(VenuesActivity.this, VenuesListActivity.class);
                // The footer holder is built without a click listener, so `position` here always
                // falls inside `list`.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VenuesActivity.this, VenuesSearchActivity.class);
                startActivity(intent);
            }
        });

        // Calling `setRefreshing(true)` only shows the spinner and does not trigger `onRefresh`,
        // so the first fetch is started directly.
        swipe.setRefreshing(true);
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>(16);
        // The account token is the only form field sent.
        map.put("token", AccountsHelper.with(this).getTOKEN());
        OkHttpManager.getInstance().postRequest("https://admin.campusapp.example/venues/findList", new mCallBack<ResponseEntity<Params<FindVenuseList>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                Log.e("campusapp", "VenuesActivity 场馆预约失败" + e.getMessage());
                // On failure the list stays unchanged. The grid is still notified and the spinner
                // stopped, so a failed refresh does not leave the spinner running.
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<FindVenuseList>> DateEntity) {
                super.onSuccess(call, response, DateEntity);
                // A null or empty server list leaves `list` as it is. Results are appended, which
                // is why refresh clears `list` first.
                if (DateEntity.getParam().getList() != null && DateEntity.getParam().getList().size() > 0) {
                    list.addAll(DateEntity.getParam().getList());
                }
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(false);
            }
        }, map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
