/*
 * Shows a paged two-column grid of rooms whose borrowed keys are not yet returned. A header cell
 * opens a mode selection screen, and a search bar opens room search. getData posts the current
 * pageNum with backStatus 0 and 20 rows per page, appends each page's rows to the activity's list,
 * and hands the whole list to the adapter. Pull-to-refresh and an EventBus MessageEvent of type 7
 * both reset paging and reload from page one, while scrolling to the end asks for the next page. A
 * request sequence number makes only the latest request's response count.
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
import com.belvatia.hqb.baseActivity.SelectModeActivity;
import com.belvatia.hqb.beans.borrowkey.BorrowKeyRegisterUnReturnKeyBean;
import com.belvatia.hqb.checkin.SpaceItemDecoration;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.NetUtils;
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

/*
 * 查询宿舍情况列表
 * */
public class BorrowKeyOneActivity extends BaseBackActivity
{
    private SwipeRefreshLayout swipe;
    private RecyclerView recyclerView;
    /**
     * Collects rows across pages in server order; row i sits at adapter position i + 1 because the
     * adapter puts a header at position 0.
     */
    private List<BorrowKeyRegisterUnReturnKeyBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    private BorrowKeyOneAdapter adapter;
    /**
     * The page to request next; it starts at 1 and goes back to 1 on every reload.
     */
    private int pageNum = 1;
    /**
     * The last page the server reported; it starts at 1 so the first request always goes out
     * before the real count is known.
     */
    private int totalPage = 1;
    /**
     * Raised on each getData call; a response whose captured value no longer matches it is
     * ignored.
     */
    private int requestSeq = 0;
    /**
     * True only while a request is in flight, which blocks further load-more calls.
     */
    private boolean loading = false;
    private TextView searchText;
    private LinearLayout search;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_borrow_two);
        enableBack(true, "学生借钥匙");
        // Registered here and unregistered in onDestroy, so reload events reach this screen for as
        // long as it exists.
        EventBus.getDefault().register(this);
        searchText = findViewById(R.id.searchText);
        searchText.setText("搜索寝室号");
        recyclerView = findViewById(R.id.recyclerView);
        swipe = findViewById(R.id.swipe);
        search = findViewById(R.id.search);
        //设置刷新监听
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The list is cleared before page one is requested so the new rows are not
                // appended after the old pages.
                pageNum = 1;
                totalPage = 1;
                list.clear();
                getData();
            }
        });
        adapter = new BorrowKeyOneAdapter(this, true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(100, 60));
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // The header is at 0 and the footer at list.size() + 1, so only the footer spans
                // both columns; for example, with 4 rows, position 5 takes 2 spans and positions 0
                // to 4 take 1 each.
                return position == list.size() + 1 ? manager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener()
        {
            @Override
            public void onLoadMore()
            {
                // Skipped while a page is loading, so a burst of scroll events cannot advance
                // pageNum twice for one response.
                if (loading)
                {
                    return;
                }
                pageNum++;
                getData();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setItemOnClickListener(new BorrowKeyOneAdapter.OnClickListener()
        {
            @Override
            public void OnClick(int postion)
            {
                try
                {
                    // Position 0 is the header cell; any other position maps to list index
                    // position - 1, so position 3 opens the room of list row 2.
                    if (postion == 0)
                    {
                        Intent intent = new Intent(BorrowKeyOneActivity.this, SelectModeActivity.class);
                        intent.putExtra("type", 5);
                        startActivity(intent);
                    } else
                    {
                        Intent intent = new Intent(BorrowKeyOneActivity.this, BorrowKeyRoomDetailActivity.class);
                        intent.putExtra("roomId", list.get(postion - 1).getSchoolRoomId());
                        intent.putExtra("canEdit", true);
                        startActivity(intent);
                    }
                } catch (Exception e)
                {

                }

            }
        });
        search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(BorrowKeyOneActivity.this, SearchKeyOneActivity.class);
                intent.putExtra("canEdit", true);
                startActivity(intent);
            }
        });
        getData();
    }

    private void getData()
    {
        // The new sequence number is taken before any early return, which invalidates the
        // responses of requests already in flight, such as a load-more started just before a
        // refresh.
        final int seq = ++requestSeq;
        // Cleared first so that an early return below does not leave load-more blocked.
        loading = false;
        if (!NetUtils.isNetEnable(this))
        {
            ToastUtils.showToastMiddle(this, 2, getString(R.string.net_fail));
            swipe.setRefreshing(false);
            return;
        }
        // Past the last page nothing is sent; for example, with totalPage 3, a scroll that raises
        // pageNum to 4 only stops the refresh spinner.
        if (pageNum > totalPage)
        {
            swipe.setRefreshing(false);
            return;
        }
        loading = true;
        Map<String, String> parameter = new HashMap<>(16);
        parameter.put("token", AccountsHelper.with(this).getTOKEN());
        parameter.put("backStatus", "0");
        parameter.put("page.pageNum", String.valueOf(pageNum));
        parameter.put("page.pageSize", "20");
        OkHttpManager.getInstance().postRequest("https://admin.apartment.example/apartment/borrowKeyRoom/findPage", new mCallBack<BorrowKeyRegisterUnReturnKeyBean>()
        {
            @Override
            protected void onFailure(Call call, IOException e)
            {
                super.onFailure(call, e);
                // A stale failure must not clear the loading flag or the spinner that belong to
                // the newer request.
                if (seq != requestSeq)
                {
                    return;
                }
                loading = false;
                swipe.setRefreshing(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, BorrowKeyRegisterUnReturnKeyBean borrowKeyRegisterUnReturnKeyBean)
            {
                super.onSuccess(call, response, borrowKeyRegisterUnReturnKeyBean);
                if (seq != requestSeq)
                {
                    return;
                }
                loading = false;
                if (borrowKeyRegisterUnReturnKeyBean.getParam().getPage() != null)
                {
                    // totalPage is updated from every page response, so a change in the server's
                    // count takes effect on the next load.
                    totalPage = borrowKeyRegisterUnReturnKeyBean.getParam().getPage().getTotalPage();
                }
                if (borrowKeyRegisterUnReturnKeyBean.getParam().getPage() != null && borrowKeyRegisterUnReturnKeyBean.getParam().getPage().getRows().size() > 0)
                {
                    list.addAll(borrowKeyRegisterUnReturnKeyBean.getParam().getPage().getRows());
                }
                // The adapter gets the whole accumulated list, not just the new page, and rebuilds
                // its own copy from it.
                adapter.notifyData(list);
                swipe.setRefreshing(false);
            }
        }, parameter);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event)
    {
        // Type 7 triggers the same reset as pull-to-refresh; all other event types are ignored.
        if (event.getType() == 7)
        {
            pageNum = 1;
            totalPage = 1;
            list.clear();
            getData();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
