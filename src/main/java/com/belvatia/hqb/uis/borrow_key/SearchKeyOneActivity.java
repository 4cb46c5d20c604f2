/*
 * Shows a two-column, paged search over borrow-key room records and opens a room's detail screen
 * when a result is tapped. Three triggers call the same getData: the keyboard search action,
 * swipe-to-refresh, and the scroll listener's load-more callback. They share pageNum, totalPage
 * and list with it. The first two reset the counters and clear the list before fetching, while
 * load-more advances pageNum so the next page is appended. Each successful response updates
 * totalPage, appends its rows and hands the whole list to the adapter, so adapter positions match
 * indexes into list.
 */
package com.belvatia.hqb.uis.borrow_key;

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
import com.belvatia.hqb.beans.borrowkey.BorrowKeyRegisterUnReturnKeyBean;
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

public class SearchKeyOneActivity extends BaseBackActivity {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout borrowKeySearch_refresh;
    private EditText borrowKeySearch_input_et;
    /**
     * Results gathered across every page fetched so far, in arrival order; both the span lookup
     * and the click handler index into it by adapter position.
     */
    private List<BorrowKeyRegisterUnReturnKeyBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    /**
     * The page to request next; starting it and totalPage at 1 lets the first request pass the
     * guard in getData.
     */
    private int pageNum = 1;
    /**
     * The page count from the last response that carried a page object; getData refuses to fetch
     * beyond it.
     */
    private int totalPage = 1;
    private BorrowKeyOneAdapter adapter;

    /**
     * Read from the launching intent, defaulting to true when absent; it adds a filter to each
     * request and is passed on to the detail screen.
     */
    private boolean canEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_phone);
        enableBack(true, "搜索寝室号");
        canEdit = getIntent().getBooleanExtra("canEdit",true);
        borrowKeySearch_input_et = (EditText) findViewById(R.id.borrowKeySearch_input_et);
        borrowKeySearch_input_et.setHint("搜索寝室号");
        borrowKeySearch_refresh = (SwipeRefreshLayout) findViewById(R.id.borrowKeySearch_refresh);
        borrowKeySearch_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Counters must be reset before fetching, or the guard in getData would stop
                // the request once the last page had been reached.
                pageNum = 1;
                totalPage = 1;
                list.clear();
                getData();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SpaceItemDecoration(100, 60));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Position list.size(), one past the last result, spans both columns; with 5
                // results, positions 0 to 4 take one column each and position 5 takes the whole
                // row.
                if (i == list.size()) {
                    return manager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Moves to the following page before fetching; getData drops the request if this
                // pushes pageNum past totalPage.
                pageNum++;
                getData();
            }

        });
        borrowKeySearch_input_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action starts a new query from page 1 with an empty list;
                // returning true consumes every editor action, including ones that are not search.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    list.clear();
                    pageNum = 1;
                    totalPage = 1;
                    ScreenDisplayUtils.closeKeyBoard(SearchKeyOneActivity.this, borrowKeySearch_input_et);
                    getData();
                }
                return true;
            }
        });
        adapter = new BorrowKeyOneAdapter(SearchKeyOneActivity.this,false);
        adapter.setItemOnClickListener(new BorrowKeyOneAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {

                Intent i = new Intent(SearchKeyOneActivity.this, BorrowKeyRoomDetailActivity.class);
                // The tapped position indexes list, which is the same list handed to the adapter
                // after each load, so the room id belongs to the tapped cell.
                i.putExtra("roomId",  list.get(position).getSchoolRoomId());
                i.putExtra("canEdit",canEdit);
                startActivity(i);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        // Stops once pageNum passes the last known page, still clearing any spinner a swipe may
        // have started.
        if (pageNum > totalPage) {
            borrowKeySearch_refresh.setRefreshing(false);
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("keyword", borrowKeySearch_input_et.getText().toString() + "");
        // The backStatus filter is sent only when canEdit is true; otherwise the server gets no
        // backStatus field.
        if (canEdit) {
            map.put("backStatus", "0");
        }

        // Pages are 1-based and hold 20 rows, so page 3 asks for rows 41 to 60.
        map.put("page.pageNum", String.valueOf(pageNum));
        map.put("page.pageSize", "20");
        final String url = "https://admin.backend.example/apartment/borrowKeyRoom/findPage";
        OkHttpManager.getInstance().postRequest(url, new mCallBack<BorrowKeyRegisterUnReturnKeyBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // Undoes the increment from load-more so the same page is requested on the next
                // scroll; page 1 is never lowered to 0.
                if (pageNum > 1) {
                    pageNum--;
                }
                borrowKeySearch_refresh.setRefreshing(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, BorrowKeyRegisterUnReturnKeyBean entity) {
                super.onSuccess(call, response, entity);
                // totalPage changes only when the response has a page object; without one the old
                // count stays and the no-results toast appears below.
                if (entity.getParam().getPage() != null) {
                    totalPage = entity.getParam().getPage().getTotalPage();
                }
                // New rows are appended rather than replacing list, so a load-more keeps earlier
                // pages; a page with zero rows adds nothing and shows the toast instead.
                if (entity.getParam().getPage() != null && entity.getParam().getPage().getRows().size() > 0) {
                    list.addAll(entity.getParam().getPage().getRows());
                } else {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "查无结果");
                }
                adapter.notifyData(list);
                borrowKeySearch_refresh.setRefreshing(false);
            }
        }, map);
    }
}
