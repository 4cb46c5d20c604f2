/*
 * Lists non-student key loans page by page in a two-column grid, with a header tile for adding a
 * loan and a footer. getNoStudent fetches pages of 20 rows with status 0, appends them to list and
 * hands list to the adapter. pageNum and totalPage drive the paging, and loadGeneration makes
 * responses from a superseded load get ignored. Pull-to-refresh and a type 6 MessageEvent both
 * reset paging and reload from page 1, while scrolling to the end requests the next page. Taps
 * open BorrowTwoAddActivity for the header, NoStudentDetail for a row, and SearchKeyTwoActivity
 * for the search bar.
 */
package com.belvatia.hqb.uis.borrow_key;

import android.content.Intent;
import android.os.Bundle;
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
import com.belvatia.hqb.checkin.SpaceItemDecoration;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.findNoStudent;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.NoDoubleClickUtils;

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

//非学生借钥匙主页面
public class BorrowKeyTwoActivity extends BaseBackActivity {


    private BorrowKeyTwoAdapter adapter;
    private RecyclerView recyclerView;
    private TextView searchText;
    private List<findNoStudent.PageBean.RowsBean> list = new ArrayList<>();
    /**
     * Page to request next; starts at 1 and is incremented before each load-more.
     */
    private int pageNum = 1;
    /**
     * Assumed to be 1 until the server reports the real count, so page 1 is always requested.
     */
    private int totalPage = 1;
    /**
     * Incremented each time a page-1 load starts; callbacks compare it with the value they
     * captured.
     */
    private int loadGeneration = 0;
    private SwipeRefreshLayout swipe;
    private LinearLayout search;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_borrow_two);
        enableBack(true, "非学生借钥匙");
        // Registered here and unregistered in onDestroy so Event can trigger reloads.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchText = (TextView) findViewById(R.id.searchText);
        searchText.setText("搜索姓名/手机号");
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        search = (LinearLayout) findViewById(R.id.search);
        //刷新
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset and old rows are cleared before reloading; because pageNum is 1,
                // getNoStudent starts a new generation.
                pageNum = 1;
                totalPage = 1;
                list.clear();
                getNoStudent();
            }
        });

        //初始化adapter
        adapter = new BorrowKeyTwoAdapter(this, true);
        //解决刷新闪烁
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(100, 60));
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // Adapter positions are 0 for the header, 1 to list.size() for rows and list.size()+1 for
        // the footer, and only the footer spans both columns; with 3 rows, position 4 takes span
        // 2.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == list.size() + 1) {
                    return manager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);

        recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener() {
            @Override
            public void onLoadMore() {
                // pageNum is advanced before the request; getNoStudent stops past totalPage, and a
                // failed request steps pageNum back.
                pageNum++;
                getNoStudent();
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setItemOnClickListener(new BorrowKeyTwoAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                // Position 0 is the header tile.
                switch (position) {
                    case 0:

                        if (NoDoubleClickUtils.isNotFastClick()) {
                            Intent intent = new Intent(BorrowKeyTwoActivity.this, BorrowTwoAddActivity.class);
                            startActivity(intent);
                        }
                        break;
                    default:
                        if (NoDoubleClickUtils.isNotFastClick()) {
                            Intent intent = new Intent(BorrowKeyTwoActivity.this, NoStudentDetail.class);
                            // Subtracting 1 skips the header: tapped position 3 opens the row at
                            // list index 2.
                            intent.putExtra("ID", list.get(position - 1).getId());
                            intent.putExtra("canEdit", true);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isNotFastClick()) {
                    Intent intent = new Intent(BorrowKeyTwoActivity.this, SearchKeyTwoActivity.class);
                    intent.putExtra("canEdit", true);
                    startActivity(intent);
                }
            }
        });
        getNoStudent();
    }

    private void getNoStudent() {


        // Past the last page nothing is fetched and only the refresh indicator is cleared.
        if (pageNum > totalPage) {
            swipe.setRefreshing(false);
            return;
        }

        // Only a first-page load starts a new generation, so load-more requests keep the current
        // one while a refresh makes any older request in flight stale.
        if (pageNum == 1) {
            loadGeneration++;
        }
        final int generation = loadGeneration;

        Map<String, String> params = new HashMap<>(16);
        params.put("token", AccountsHelper.with(this).getTOKEN());
        params.put("status", "0");
        params.put("page.pageSize", "20");
        params.put("page.pageNum", pageNum + "");

        OkHttpManager.getInstance().postRequest("https://admin.dorm-service.example/apartment/lend/key/record/findPage", new mCallBack<ResponseEntity<findNoStudent>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A response from a superseded generation is dropped so it cannot change pageNum
                // or the list.
                if (generation != loadGeneration) {
                    return;
                }
                // Undoes the load-more increment so the same page is requested again next time;
                // page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }
                swipe.setRefreshing(false);
            }

            @Override
            protected void onSuccess(Call call, Response response,
                                     ResponseEntity<findNoStudent> responseEntity) {
                super.onSuccess(call, response, responseEntity);

                if (generation != loadGeneration) {
                    return;
                }

                // totalPage changes only when the response carries a page object.
                if (responseEntity.getParam().getPage() != null) {
                    totalPage = responseEntity.getParam().getPage().getTotalPage();
                }

                // A missing or empty page adds nothing, but the adapter is still notified and the
                // indicator is cleared.
                if (responseEntity.getParam().getPage() != null
                        && responseEntity.getParam().getPage().getRows().size() > 0) {
                    list.addAll(responseEntity.getParam().getPage().getRows());
                }

                // The adapter copies list into its own list.
                adapter.notifyData(list);
                swipe.setRefreshing(false);

            }
        }, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only type 6 events reload the list; other types are ignored.
        if (event.getType() == 6) {
            //  刷新列表
            pageNum = 1;
            totalPage = 1;
            list.clear();
            getNoStudent();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

}
