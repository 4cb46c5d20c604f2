/*
 * Shows the paged list of registered visitors in a two-column grid and keeps it in step with the
 * server. getData fetches one page of 20 rows at a time and appends them to the shared list, which
 * the adapter, the span lookup and the click handler all read. Pull-to-refresh and a type-9
 * MessageEvent both reset paging and reload from page 1, while scrolling to the end asks for the
 * next page. The loading flag and the pageNum/totalPage pair stop load-more from sending
 * overlapping or out-of-range requests.
 */
package com.belvatia.hqb.uis.visitor_register;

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
import com.belvatia.hqb.adapters.VisitorRegisterAdapter;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.RecyclerviewOnScrollListener;
import com.belvatia.hqb.baseActivity.RegisterAllActivity;
import com.belvatia.hqb.beans.visitor.VisitorRegisterVisitingBean;
import com.belvatia.hqb.checkin.SpaceItemDecoration;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;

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

//访客登记
public class VisitorRegisterActivity extends BaseBackActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe;
    private LinearLayout search;
    /**
     * Rows loaded so far, in page order; adapter position p maps to list index p - 1 because
     * position 0 is the leading entry.
     */
    private List<VisitorRegisterVisitingBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    private VisitorRegisterAdapter adapter;
    /**
     * Next page to request, starting at 1; onLoadMore raises it before requesting and a failed
     * request rolls it back.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful response; it starts at 1 so the first request always
     * passes the check in getData.
     */
    private int totalPage = 1;
    /**
     * True while a request is in flight, so onLoadMore cannot send a second page request on top of
     * it.
     */
    private boolean loading = false;
    private TextView searchText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_borrow_two);
        enableBack(true, "访客登记");
        // Event only receives posts while registered, and onDestroy undoes this registration.
        EventBus.getDefault().register(this);

        searchText = findViewById(R.id.searchText);
        searchText.setText("搜索");
        recyclerView = findViewById(R.id.recyclerView);
        swipe = findViewById(R.id.swipe);
        search = findViewById(R.id.search);

        //刷新
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                totalPage = 1;
                // Clearing before the request makes the page-1 rows replace the old rows instead
                // of following them.
                list.clear();
                getData();
            }
        });

        adapter = new VisitorRegisterAdapter(this, true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(100, 60));
        final GridLayoutManager manager = new GridLayoutManager(this , 2);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the leading entry and rows fill 1 to list.size(), so list.size() +
                // 1 is the slot after the last row and alone spans both columns; with 5 rows,
                // position 6 takes 2 spans and positions 0 to 5 take 1 each.
                if (position == list.size()+1) {
                    return manager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (loading) {
                    return;
                }
                pageNum += 1;
                getData();
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setItemOnClickListener(new VisitorRegisterAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                try {
                    // The first position opens RegisterAllActivity with type 7; any other position
                    // p opens the visitor at list index p - 1 and passes its user id as stuId.
                    if (position == 0) {
                        Intent intent = new Intent(VisitorRegisterActivity.this , RegisterAllActivity.class);
                        intent.putExtra("type", 7);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(VisitorRegisterActivity.this , VistorAddActivity.class);
                        intent.putExtra("stuId", list.get(position - 1).getUserId());
                        intent.putExtra("canEdit", true);
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VisitorRegisterActivity.this , VisitorRegisterSearchActivity.class);
                intent.putExtra("canEdit", true);
                startActivity(intent);
            }
        });

        getData();
    }

    private void getData() {
        // Past the last page nothing is fetched, but the spinner is still stopped. With totalPage
        // 3, a load-more after page 3 raises pageNum to 4 and returns here, and later load-mores
        // keep returning until a reset sets pageNum back to 1.
        if (pageNum > totalPage) {
            swipe.setRefreshing(false);
            return;
        }

        loading = true;
        final Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("page.pageNum", String.valueOf(pageNum));
        map.put("page.pageSize", String.valueOf(20));
        map.put("status", String.valueOf(1));
        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartment/findVisitorForPage", new mCallBack<VisitorRegisterVisitingBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                loading = false;
                // Undoing the increment from onLoadMore makes the next scroll retry the same page;
                // page 1 is not decremented, so pageNum stays at least 1.
                if (pageNum > 1) {
                    pageNum -= 1;
                }
                swipe.setRefreshing(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, VisitorRegisterVisitingBean bean) {
                super.onSuccess(call, response, bean);
                loading = false;
                // With no page object, totalPage keeps its old value and nothing is appended, but
                // the adapter is still notified and the spinner stopped.
                if (bean.getParam().getPage() != null) {
                    totalPage = bean.getParam().getPage().getTotalPage();
                    if (bean.getParam().getPage().getRows().size() > 0) {
                        list.addAll(bean.getParam().getPage().getRows());
                    }
                }
                adapter.notifyData(list);
                swipe.setRefreshing(false);
            }
        }, map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only type 9 triggers a reload, with the same reset as pull-to-refresh.
        if (event.getType() == 9) {
            pageNum = 1;
            totalPage = 1;
            list.clear();
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
