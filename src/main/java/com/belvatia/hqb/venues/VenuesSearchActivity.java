/*
 * Searches venues by keyword and shows the matches in a three-column grid, opening the venue list
 * screen for a tapped result. Pressing the keyboard search action or pulling to refresh clears the
 * list and calls getData, which posts the typed keyword with the token. Each call takes a new
 * sequence number, and a response is applied only if no later call has started. This keeps results
 * for an older keyword from being appended after a newer search.
 */
package com.belvatia.hqb.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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

/**
 * 文件描述：场馆搜索
 */
public class VenuesSearchActivity extends BaseBackActivity {
    private EditText borrowKeySearch_input_et;
    private SwipeRefreshLayout borrowKeySearch_refresh;
    private RecyclerView recyclerView;
    private List<FindVenuseList> list = new ArrayList<>();
    private int pageNum = 1;
    private int totalPage = 1;
    private VenuesAdapter adapter;
    /**
     * Incremented by each getData call; callbacks compare their captured value with it to tell
     * whether they are still the newest request.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.layout_search_phone);
        enableBack(true, "搜索场馆");
        borrowKeySearch_input_et = findViewById(R.id.borrowKeySearch_input_et);
        borrowKeySearch_input_et.setHint("搜索场馆名称");
        borrowKeySearch_refresh = findViewById(R.id.borrowKeySearch_refresh);
        borrowKeySearch_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the grid before the request, so the reply is the only content
                // shown.
                pageNum = 1;
                totalPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Splits the width left over after three 211dp columns into four equal gaps. For example,
        // on a 1080px screen where dp2px returns 300, the gap is (1080 − 900) / 4 = 45px.
        int length = (DisplayUtil.getScreenWidthPx(this) - DisplayUtil.dp2px(this, 211) * 3) / 4;
        recyclerView.addItemDecoration(new SpaceItemDecoration3(length, 100));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The item at index list.size(), one past the data, spans all three columns; every
                // data item takes one column.
                return position == list.size() ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener() {
            @Override
            public void onLoadMore() {

            }
        });
        borrowKeySearch_input_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a request, but true is returned for every
                // action, so all editor actions are consumed here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    totalPage = 1;
                    ScreenDisplayUtils.closeKeyBoard(VenuesSearchActivity.this, borrowKeySearch_input_et);
                    getData();
                }
                return true;
            }
        });
        adapter = new VenuesAdapter(this, list);
        adapter.setItemOnClickListener(new VenuesAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                Intent intent = new Intent(VenuesSearchActivity.this, VenuesListActivity.class);
                // Passes the tapped venue's id under the lowercase key "id" to the list screen.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("keyword", borrowKeySearch_input_et.getText().toString());
        // Captured before the request so that both callbacks can check it later.
        final int seq = ++requestSeq;
        OkHttpManager.getInstance().postRequest("https://admin.venues-app.example/venues/findList", new mCallBack<ResponseEntity<Params<FindVenuseList>>>() {

            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A failed request stops the spinner only if it is still the latest one, so an old
                // failure cannot hide a newer request's progress.
                if (seq == requestSeq) {
                    borrowKeySearch_refresh.setRefreshing(false);
                }
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<FindVenuseList>> param) {
                super.onSuccess(call, response, param);
                // A stale success is dropped without touching the list or the spinner.
                if (seq != requestSeq) {
                    return;
                }
                // Results are appended; callers clear the list first. An empty or null result
                // shows a no-results toast and leaves the grid empty.
                if (param.getParam().getList() != null && param.getParam().getList().size() > 0) {
                    list.addAll(param.getParam().getList());
                } else {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "查无结果");
                }
                adapter.notifyDataSetChanged();
                // Stops the refresh spinner when the latest request completes.
                borrowKeySearch_refresh.setRefreshing(false);
            }
        }, map);
    }
}
