/*
 * Searches lost or confiscated goods records by keyword and shows them in a two-column grid with
 * pull-to-refresh and load-more. The search key, the refresh gesture and the scroll listener each
 * reset or advance pageNum and then call getData. getData posts the keyword and page to the server
 * and appends the returned rows to the shared list. After every successful response the adapter is
 * redrawn from that list. Tapping an item opens the goods detail screen with its id and the
 * canEdit flag.
 */
package com.belvatia.hqb.uis.illegalgoods;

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
import com.belvatia.hqb.adapters.IllegalGoodsRegisterAdapter;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.RecyclerviewOnScrollListener;
import com.belvatia.hqb.beans.illegalgoods.IllegalGoodsUnclaimedGoodsBean;
import com.belvatia.hqb.checkin.SpaceItemDecoration;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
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

public class IllegalGoodsSearchActivity extends BaseBackActivity {

    private EditText borrowKeySearch_input_et;
    private SwipeRefreshLayout borrowKeySearch_refresh;
    private RecyclerView recyclerView;
    /**
     * Rows from every page loaded so far. It is cleared on each new search or refresh, and both
     * the click handler and the span lookup index into it.
     */
    private List<IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    /**
     * One-based page to request next. Load-more increments it before calling getData, and getData
     * rolls it back if the request fails.
     */
    private int pageNum = 1;
    /**
     * Page count from the last response. It starts at 1 so the first request for page 1 passes the
     * guard in getData.
     */
    private int totalPage = 1;
    private IllegalGoodsRegisterAdapter adapter;
    /**
     * Read from the intent and defaults to true. When true, searches are limited to status 0, and
     * the flag is passed on to the detail screen in both cases.
     */
    private boolean canEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_phone);
        enableBack(true, "搜索寝室号/物品名称");
        canEdit = getIntent().getBooleanExtra("canEdit",true);
        borrowKeySearch_input_et = findViewById(R.id.borrowKeySearch_input_et);
        borrowKeySearch_input_et.setHint("搜索寝室号/物品名称");
        borrowKeySearch_refresh = findViewById(R.id.borrowKeySearch_refresh);
        borrowKeySearch_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset and old rows are dropped before page 1 is fetched again. Without
                // the clear, the fresh rows would be appended after the stale ones.
                pageNum = 1;
                totalPage = 1;
                list.clear();
                getData();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SpaceItemDecoration(100, 60));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // The position just past the last data row spans both columns, and every data row
                // takes one. For example, with 5 rows, positions 0 to 4 take one column each and
                // position 5 takes both.
                return i == list.size() ? manager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before fetching. If pageNum then exceeds totalPage, getData
                // sends nothing and only stops the refresh spinner.
                pageNum++;
                getData();
            }
        });
        borrowKeySearch_input_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action starts a query. Returning true consumes every editor
                // action, including those that are ignored.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    list.clear();
                    pageNum = 1;
                    totalPage = 1;
                    ScreenDisplayUtils.closeKeyBoard(IllegalGoodsSearchActivity.this, borrowKeySearch_input_et);
                    getData();
                }
                return true;
            }
        });

        adapter = new IllegalGoodsRegisterAdapter(this,false);
        adapter.setItemOnClickListener(new IllegalGoodsRegisterAdapter.OnClickListener() {
            @Override
            public void OnClick(int postion) {
                Intent intent = new Intent(IllegalGoodsSearchActivity.this,IllegalGoodsGoodsInfoActivity.class);
                // postion is looked up in this activity's list, so it must follow the same order
                // as the list passed to notifyData.
                intent.putExtra("goodsId",list.get(postion).getId());
                intent.putExtra("canEdit",canEdit);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        // Stops paging past the end. For example, once page 3 of 3 is loaded, load-more sets
        // pageNum to 4, so no request is sent and the spinner is cleared.
        if (pageNum > totalPage) {
            borrowKeySearch_refresh.setRefreshing(false);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("keyword",borrowKeySearch_input_et.getText().toString());
        // In read-only mode no status is sent, so records of every status are returned.
        if(canEdit){
            map.put("status","0");
        }
        // The server pages 20 records at a time, and pageNum selects which block of 20 is
        // returned.
        map.put("page.pageSize", "20");
        map.put("page.pageNum", pageNum + "");
        OkHttpManager.getInstance().postRequest("https://admin.dorm-service.example/apartmentPeccancyGoodsBook/findPage", new mCallBack<IllegalGoodsUnclaimedGoodsBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // Undoes the load-more increment so the same page is requested again next time.
                // Page 1 is never decremented below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                borrowKeySearch_refresh.setRefreshing(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, IllegalGoodsUnclaimedGoodsBean illegalGoodsUnclaimedGoodsBean) {
                super.onSuccess(call, response, illegalGoodsUnclaimedGoodsBean);
                // totalPage is only updated when the response carries a page. Otherwise the
                // previous value stays.
                if (illegalGoodsUnclaimedGoodsBean.getParam().getPage() != null) {
                    totalPage = illegalGoodsUnclaimedGoodsBean.getParam().getPage().getTotalPage();
                }
                // A missing or empty page leaves the list as it was and shows a no-results toast.
                // This also happens when a later page comes back empty.
                if (illegalGoodsUnclaimedGoodsBean.getParam().getPage() != null && illegalGoodsUnclaimedGoodsBean.getParam().getPage().getRows().size() > 0) {
                    list.addAll(illegalGoodsUnclaimedGoodsBean.getParam().getPage().getRows());
                } else {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "查无结果");
                }
                // The adapter is refreshed in both branches, so a cleared list with no results
                // shows an empty grid.
                adapter.notifyData(list);
                borrowKeySearch_refresh.setRefreshing(false);
            }
        }, map);
    }
}
