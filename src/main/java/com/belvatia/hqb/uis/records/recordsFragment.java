/*
 * Shows one kind of register record as a paged two-column list, with the kind chosen by the "type"
 * argument read into code. onCreateView inflates the layout once and calls initView. initView
 * calls setAdapter, which picks the adapter, the row-click target, the response callback and the
 * search button action for that code. getData posts one page request to the endpoint for the code.
 * The callback appends the rows to list, updates totalPage, hands the list to the adapter and
 * stops the spinner. Scrolling to the end loads the next page, pulling down reloads from page 1,
 * and violation records first fetch a type dictionary so codes can be shown as names.
 */
package com.belvatia.hqb.uis.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.IllegalGoodsRegisterAdapter;
import com.belvatia.hqb.adapters.VisitorRegisterAdapter;
import com.belvatia.hqb.baseActivity.RecyclerviewOnScrollListener;
import com.belvatia.hqb.beans.borrowkey.BorrowKeyRegisterUnReturnKeyBean;
import com.belvatia.hqb.beans.illegalgoods.IllegalGoodsUnclaimedGoodsBean;
import com.belvatia.hqb.beans.late.LateRegisterDetailListDataBean;
import com.belvatia.hqb.beans.record.BulkGoodsRecordBean;
import com.belvatia.hqb.beans.record.FreshmanRecordBean;
import com.belvatia.hqb.beans.visitor.VisitorRegisterVisitingBean;
import com.belvatia.hqb.checkin.GoCheckInActivity;
import com.belvatia.hqb.checkin.SpaceItemDecoration;
import com.belvatia.hqb.javabeans.ViolationListBean;
import com.belvatia.hqb.javabeans.findNoStudent;
import com.belvatia.hqb.javabeans.getCommit;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Page;
import com.belvatia.hqb.okhttp.PageBean;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uis.borrow_key.BorrowKeyOneAdapter;
import com.belvatia.hqb.uis.borrow_key.BorrowKeyRoomDetailActivity;
import com.belvatia.hqb.uis.borrow_key.BorrowKeyTwoAdapter;
import com.belvatia.hqb.uis.borrow_key.NoStudentDetail;
import com.belvatia.hqb.uis.bulkgoods.GoodsDetailActivity;
import com.belvatia.hqb.uis.illegalgoods.IllegalGoodsGoodsInfoActivity;
import com.belvatia.hqb.uis.late_register.LaterDetailActivity;
import com.belvatia.hqb.uis.visitor_register.VistorAddActivity;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.violation.ViolationAdapter;
import com.belvatia.hqb.violation.ViolationDetailListActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The base class supplies the onFragmentFirstVisible and onFragmentVisibleChange hooks overridden
 * here, which start the first load and keep the refresh spinner in step with visibility.
 */
public class recordsFragment extends BaseRecordsFragment {

    private LinearLayout search;
    /**
     * Record kind taken from the "type" argument; every switch in this class branches on it, so it
     * must be set before initView runs.
     */
    private String code;
    /**
     * Kept across onCreateView calls so the inflated layout and its adapter, listeners and loaded
     * rows are reused rather than rebuilt.
     */
    private View contentView;
    private SwipeRefreshLayout refresh;
    private RecyclerView recyclerView;
    /**
     * Concrete type depends on code; each callback casts it back to that type before calling
     * notifyData.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Assigned in setAdapter for the same code and reused by every getData call, so every page of
     * one fragment goes through the same handler.
     */
    private mCallBack callBack;
    /**
     * 1-based page number of the last requested page; raised by load-more, lowered by
     * onPageFailed, reset to 1 by pull-to-refresh.
     */
    private int currentPage = 1;
    /**
     * Page count last reported by the server; starts at 1 so the first request passes the guard in
     * getData.
     */
    private int totalPage = 1;
    /**
     * Raw list shared by the span lookup, the click handlers and the callbacks; its element type
     * is whichever row bean the current code's response holds.
     */
    private List list = new ArrayList();
    /**
     * Maps violation type codes (dictionary item values) to their display names; filled once by
     * getCommitSelect and read when violation rows arrive.
     */
    private Map<String, String> typeMap = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later onCreateView the cached view may still be attached to its old container, and
        // Android refuses to add a view that already has a parent, so it is detached first.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            // Runs only on the first call; views, adapter and listeners are set up once here.
            contentView = inflater.inflate(R.layout.layout_records_fragment, container, false);
            // Assumes the fragment was created with arguments holding "type".
            code = getArguments().getString("type");
            search = contentView.findViewById(R.id.search);
            refresh = contentView.findViewById(R.id.refresh);
            recyclerView = contentView.findViewById(R.id.recyclerView);
            // initView uses search, refresh and recyclerView, so the views must be found before it
            // is called.
            initView();
        }
        return contentView;
    }

    private void initView() {
        // Turning off change animations keeps rows from cross-fading each time notifyData
        // refreshes the whole list.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(100, 60));
        // Two columns; each record normally takes one cell.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // The position one past the last record spans the whole row. With 20 records,
                // positions 0 to 19 take 1 span each and position 20 takes both.
                if (i == list.size()) {
                    return manager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        // When the scroll listener reports the end of the list, the next page is requested;
        // getData stops this at the last page.
        recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener() {
            @Override
            public void onLoadMore() {
                currentPage += 1;
                getData();
            }
        });
        // setAdapter must run before the adapter is attached, since it creates the adapter; for a
        // code matching no case the adapter stays null.
        setAdapter();
        recyclerView.setAdapter(adapter);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and resetting before the request makes the response start a fresh list.
                // Resetting totalPage matters too: if the server last reported 0 pages, page 1
                // would fail the guard in getData and nothing would reload.
                list.clear();
                currentPage = 1;
                totalPage = 1;
                getData();
            }
        });
    }

    //定义状态
    private static int STATE_REFRESHING = 111;//下拉刷新状态
    /**
     * Starts at 0, becomes STATE_REFRESHING when the first load starts and 222 after any
     * successful page. A failed load leaves it unchanged.
     */
    private int mRefreshState;

    /**
     * 这里实现Fragment数据的缓加载.
     * Fragment实现Fragment数据缓加载
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            // The spinner is shown again on return only while the first load is still pending;
            // after a success the state no longer equals STATE_REFRESHING.
            if (mRefreshState == STATE_REFRESHING) {
                refresh.setRefreshing(true);
            }
        } else {
            // Hiding the fragment always stops the spinner, even if a request is still running.
            refresh.setRefreshing(false);
        }
    }


    @Override
    protected void onFragmentFirstVisible() {
        // Marks the first load as pending so onFragmentVisibleChange can restore the spinner if
        // the user leaves and returns before it completes.
        mRefreshState = STATE_REFRESHING;
        getData();
    }

    /**
     * Called when a page request fails. The page number goes back so that the next scroll or
     * refresh requests the same page again, and the spinner is stopped.
     */
    private void onPageFailed() {
        // Page 1 is the lowest page, so a failed first page stays at 1.
        if (currentPage > 1) {
            currentPage -= 1;
        }
        refresh.setRefreshing(false);
    }

    private void getData() {
        // Past the last page no request is sent. With totalPage 3, a scroll while on page 3 raises
        // currentPage to 4 and returns here; each later scroll raises it again and also returns,
        // until a refresh resets it.
        if (currentPage > totalPage) {
            refresh.setRefreshing(false);
            return;
        }
        // Every record kind sends the same three fields: the account token, the page number and a
        // fixed page size of 20.
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(getActivity()).getTOKEN());
        map.put("page.pageNum", String.valueOf(currentPage));
        map.put("page.pageSize", String.valueOf(20));
        // Each case posts to the list endpoint for its record kind with the shared callBack; a
        // code matching no case sends nothing and the spinner keeps its state.
        switch (code) {
            case "lendKeys"://借钥匙登记
                OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartment/lend/key/record/findPage", callBack, map);
                break;
            case "keys"://钥匙登记
                OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartment/borrowKeyRoom/findPageByMult", callBack, map);
                break;
            case "regReport"://新生报到登记
                OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/register/report/findPage", callBack, map);
                break;
            case "stayOut"://晚归登记
                OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartmentStayOutBook/findPage", callBack, map);
                break;
            case "bulkGoods"://大件物品登记
                OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartmentBulkGoodsBook/findPage", callBack, map);
                break;
            case "peccancyGoods"://违禁物品登记
                OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartmentPeccancyGoodsBook/findPage", callBack, map);
                break;
            case "visitor"://访客登记
                OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartment/findVisitorForPage", callBack, map);
                break;
            case "breakDisc"://违纪登记
                OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartment/break/disc/findPage", callBack, map);
                break;
        }
    }

    private void setAdapter() {
        // Each case follows the same pattern: build the adapter, wire its row click to a read-only
        // detail screen, define the callback that parses that kind's response, and wire the search
        // button.
        switch (code) {
            case "lendKeys"://借钥匙登记
                adapter = new BorrowKeyTwoAdapter(getActivity(), false);
                ((BorrowKeyTwoAdapter) adapter).setItemOnClickListener(new BorrowKeyTwoAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        // Casts the row at the clicked position to this kind's bean; any
                        // exception, such as a position outside list, is caught and the click does
                        // nothing.
                        try {
                            Intent intent = new Intent(getActivity(), NoStudentDetail.class);
                            intent.putExtra("ID", ((findNoStudent.PageBean.RowsBean) list.get(position)).getId());
                            // canEdit false opens the detail screen read-only.
                            intent.putExtra("canEdit", false);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                });
                // The response type here is the parsed shape the callback receives; it must match
                // the bean cast used by the click handler.
                callBack = new mCallBack<ResponseEntity<findNoStudent>>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        // Failure rolls back the page number and stops the spinner; list is
                        // unchanged.
                        super.onFailure(call, e);
                        onPageFailed();
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, ResponseEntity<findNoStudent> responseEntity) {
                        super.onSuccess(call, response, responseEntity);
                        // Moving off STATE_REFRESHING stops onFragmentVisibleChange from turning
                        // the spinner back on.
                        mRefreshState = 222;
                        // totalPage changes only when the response carries a page object;
                        // otherwise the old limit still applies.
                        if (responseEntity.getParam().getPage() != null) totalPage = responseEntity.getParam().getPage().getTotalPage();
                        // Rows are appended, not replaced, so pages build up in request order; an
                        // empty page adds nothing but the adapter is still notified.
                        if (responseEntity.getParam().getPage() != null && responseEntity.getParam().getPage().getRows().size() > 0) {
                            list.addAll(responseEntity.getParam().getPage().getRows());
                        }
                        ((BorrowKeyTwoAdapter) adapter).notifyData(list);
                        // Stops the pull-down spinner for both refresh and load-more completions.
                        refresh.setRefreshing(false);
                    }
                };
                // The search screen gets the same record code, so it can query the same kind of
                // record, and canEdit false.
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), RecordsSearchActivity.class);
                        intent.putExtra("canEdit", false);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    }
                });
                break;
            case "keys"://钥匙登记
                // Same flow as lendKeys but with room-based rows.
                adapter = new BorrowKeyOneAdapter(getActivity(), false);
                ((BorrowKeyOneAdapter) adapter).setItemOnClickListener(new BorrowKeyOneAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        try {
                            Intent intent = new Intent(getActivity(), BorrowKeyRoomDetailActivity.class);
                            // Passes the row's school room id, not a record id, as "roomId".
                            intent.putExtra("roomId", ((BorrowKeyRegisterUnReturnKeyBean.ParamBean.PageBean.RowsBean) list.get(position)).getSchoolRoomId());
                            intent.putExtra("canEdit", false);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                });
                callBack = new mCallBack<BorrowKeyRegisterUnReturnKeyBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        onPageFailed();
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, BorrowKeyRegisterUnReturnKeyBean borrowKeyRegisterUnReturnKeyBean) {
                        super.onSuccess(call, response, borrowKeyRegisterUnReturnKeyBean);
                        mRefreshState = 222;
                        // Same paging update as the other kinds: totalPage first, then rows
                        // appended only when present.
                        if (borrowKeyRegisterUnReturnKeyBean.getParam().getPage() != null) totalPage = borrowKeyRegisterUnReturnKeyBean.getParam().getPage().getTotalPage();
                        if (borrowKeyRegisterUnReturnKeyBean.getParam().getPage() != null && borrowKeyRegisterUnReturnKeyBean.getParam().getPage().getRows().size() > 0) {
                            list.addAll(borrowKeyRegisterUnReturnKeyBean.getParam().getPage().getRows());
                        }
                        ((BorrowKeyOneAdapter) adapter).notifyData(list);
                        refresh.setRefreshing(false);
                    }
                };
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), RecordsSearchActivity.class);
                        intent.putExtra("canEdit", false);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    }
                });
                break;
            case "regReport"://新生报到登记
                adapter = new regReportAdapter(getActivity());
                ((regReportAdapter) adapter).setItemOnClickListener(new regReportAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        try {
                            Intent intent = new Intent(getActivity(), GoCheckInActivity.class);
                            // Passes the row's user id as "stuId"; showButton false hides the
                            // action button on the check-in screen.
                            intent.putExtra("stuId", ((FreshmanRecordBean.ParamBean.PageBean.RowsBean) list.get(position)).getUserId());
                            intent.putExtra("showButton", false);
                            startActivity(intent);
                        } catch (Exception e) {

                        }

                    }
                });
                callBack = new mCallBack<FreshmanRecordBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        onPageFailed();
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, FreshmanRecordBean freshmanRecordBean) {
                        super.onSuccess(call, response, freshmanRecordBean);
                        mRefreshState = 222;
                        // Paging update identical to the other kinds, read from the
                        // FreshmanRecordBean page.
                        if (freshmanRecordBean.getParam().getPage() != null) totalPage = freshmanRecordBean.getParam().getPage().getTotalPage();
                        if (freshmanRecordBean.getParam().getPage() != null && freshmanRecordBean.getParam().getPage().getRows().size() > 0) {
                            list.addAll(freshmanRecordBean.getParam().getPage().getRows());
                        }
                        ((regReportAdapter) adapter).notifyData(list);
                        refresh.setRefreshing(false);
                    }
                };
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), RecordsSearchActivity.class);
                        intent.putExtra("canEdit", false);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    }
                });
                break;
            case "stayOut"://晚归登记
                adapter = new stayOutAdapter(getActivity());
                ((stayOutAdapter) adapter).setItemOnClickListener(new stayOutAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        try {
                            Intent intent = new Intent(getActivity(), LaterDetailActivity.class);
                            // Opens the late-return detail for the row's user id with its button
                            // hidden.
                            intent.putExtra("stuId", ((LateRegisterDetailListDataBean.ParamBean.PageBean.RowsBean) list.get(position)).getUserId());
                            intent.putExtra("showButton", false);
                            startActivity(intent);
                        } catch (Exception e) {

                        }

                    }
                });
                callBack = new mCallBack<LateRegisterDetailListDataBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        onPageFailed();
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, LateRegisterDetailListDataBean lateRegisterDetailListDataBean) {
                        super.onSuccess(call, response, lateRegisterDetailListDataBean);
                        mRefreshState = 222;
                        // Paging update identical to the other kinds, read from the
                        // LateRegisterDetailListDataBean page.
                        if (lateRegisterDetailListDataBean.getParam().getPage() != null) totalPage = lateRegisterDetailListDataBean.getParam().getPage().getTotalPage();
                        if (lateRegisterDetailListDataBean.getParam().getPage() != null && lateRegisterDetailListDataBean.getParam().getPage().getRows().size() > 0) {
                            list.addAll(lateRegisterDetailListDataBean.getParam().getPage().getRows());
                        }
                        ((stayOutAdapter) adapter).notifyData(list);
                        refresh.setRefreshing(false);
                    }
                };
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), RecordsSearchActivity.class);
                        intent.putExtra("canEdit", false);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    }
                });
                break;
            case "bulkGoods"://大件物品登记
                adapter = new bulkGoodsAdapter(getActivity());
                ((bulkGoodsAdapter) adapter).setItemOnClickListener(new bulkGoodsAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        try {
                            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                            // Opens the goods detail for the row's user id with its button hidden.
                            intent.putExtra("stuId", ((BulkGoodsRecordBean.ParamBean.PageBean.RowsBean) list.get(position)).getUserId());
                            intent.putExtra("showButton", false);
                            startActivity(intent);
                        } catch (Exception e) {

                        }

                    }
                });
                callBack = new mCallBack<BulkGoodsRecordBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        onPageFailed();
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, BulkGoodsRecordBean bulkGoodsRecordBean) {
                        super.onSuccess(call, response, bulkGoodsRecordBean);
                        mRefreshState = 222;
                        // Paging update identical to the other kinds, read from the
                        // BulkGoodsRecordBean page.
                        if (bulkGoodsRecordBean.getParam().getPage() != null) totalPage = bulkGoodsRecordBean.getParam().getPage().getTotalPage();
                        if (bulkGoodsRecordBean.getParam().getPage() != null && bulkGoodsRecordBean.getParam().getPage().getRows().size() > 0) {
                            list.addAll(bulkGoodsRecordBean.getParam().getPage().getRows());
                        }
                        ((bulkGoodsAdapter) adapter).notifyData(list);
                        refresh.setRefreshing(false);
                    }
                };
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), RecordsSearchActivity.class);
                        intent.putExtra("canEdit", false);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    }
                });
                break;
            case "peccancyGoods"://违禁物品登记
                adapter = new IllegalGoodsRegisterAdapter(getActivity(), false);
                ((IllegalGoodsRegisterAdapter) adapter).setItemOnClickListener(new IllegalGoodsRegisterAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        try {
                            Intent intent = new Intent(getActivity(), IllegalGoodsGoodsInfoActivity.class);
                            // Passes the goods record id as "goodsId" and opens the goods info
                            // read-only.
                            intent.putExtra("goodsId", ((IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean) list.get(position)).getId());
                            intent.putExtra("canEdit", false);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                });
                callBack = new mCallBack<IllegalGoodsUnclaimedGoodsBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        onPageFailed();
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, IllegalGoodsUnclaimedGoodsBean illegalGoodsUnclaimedGoodsBean) {
                        super.onSuccess(call, response, illegalGoodsUnclaimedGoodsBean);
                        mRefreshState = 222;
                        // Paging update identical to the other kinds, read from the
                        // IllegalGoodsUnclaimedGoodsBean page.
                        if (illegalGoodsUnclaimedGoodsBean.getParam().getPage() != null) totalPage = illegalGoodsUnclaimedGoodsBean.getParam().getPage().getTotalPage();
                        if (illegalGoodsUnclaimedGoodsBean.getParam().getPage() != null && illegalGoodsUnclaimedGoodsBean.getParam().getPage().getRows().size() > 0) {
                            list.addAll(illegalGoodsUnclaimedGoodsBean.getParam().getPage().getRows());
                        }
                        ((IllegalGoodsRegisterAdapter) adapter).notifyData(list);
                        refresh.setRefreshing(false);
                    }
                };
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), RecordsSearchActivity.class);
                        intent.putExtra("canEdit", false);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    }
                });
                break;
            case "visitor"://访客登记
                adapter = new VisitorRegisterAdapter(getActivity(), false);
                ((VisitorRegisterAdapter) adapter).setItemOnClickListener(new VisitorRegisterAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        try {
                            Intent intent = new Intent(getActivity(), VistorAddActivity.class);
                            // Opens the visitor screen for the row's user id in read-only mode.
                            intent.putExtra("stuId", ((VisitorRegisterVisitingBean.ParamBean.PageBean.RowsBean) list.get(position)).getUserId());

                            intent.putExtra("canEdit", false);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                });
                callBack = new mCallBack<VisitorRegisterVisitingBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        onPageFailed();
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, VisitorRegisterVisitingBean visitorRegisterVisitingBean) {
                        super.onSuccess(call, response, visitorRegisterVisitingBean);
                        mRefreshState = 222;
                        // Paging update identical to the other kinds, read from the
                        // VisitorRegisterVisitingBean page.
                        if (visitorRegisterVisitingBean.getParam().getPage() != null) totalPage = visitorRegisterVisitingBean.getParam().getPage().getTotalPage();
                        if (visitorRegisterVisitingBean.getParam().getPage() != null && visitorRegisterVisitingBean.getParam().getPage().getRows().size() > 0) {
                            list.addAll(visitorRegisterVisitingBean.getParam().getPage().getRows());
                        }
                        ((VisitorRegisterAdapter) adapter).notifyData(list);
                        refresh.setRefreshing(false);
                    }
                };
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), RecordsSearchActivity.class);
                        intent.putExtra("canEdit", false);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    }
                });
                break;
            case "breakDisc"://违纪登记
                adapter = new ViolationAdapter(getActivity());
                ((ViolationAdapter) adapter).setItemOnClickListener(new ViolationAdapter.OnClickListener() {
                    @Override
                    public void OnClick(int position) {
                        try {
                            Intent intent = new Intent(getActivity(), ViolationDetailListActivity.class);
                            // Violation rows are plain ViolationListBean items, unlike the nested
                            // RowsBean types of the other kinds.
                            intent.putExtra("stuId", ((ViolationListBean) list.get(position)).getUserId());
                            intent.putExtra("showButton", false);
                            startActivity(intent);
                        } catch (Exception e) {

                        }

                    }
                });
                // The response wraps a generic page of ViolationListBean lists rather than a
                // dedicated bean.
                callBack = new mCallBack<ResponseEntity<Page<PageBean<List<ViolationListBean>>>>>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        onPageFailed();
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, ResponseEntity<Page<PageBean<List<ViolationListBean>>>> ViolationResponseEntity) {
                        super.onSuccess(call, response, ViolationResponseEntity);
                        // The violation type dictionary is loaded on first use before rows are shown
                        if (typeMap.size() == 0) {
                            // The whole response is handed to getCommitSelect, which shows its
                            // rows once the dictionary arrives; returning here keeps them from
                            // being added twice.
                            getCommitSelect(ViolationResponseEntity);
                            return;
                        }
                        // Reached only when typeMap already has entries, so page 2 onward skips
                        // the dictionary request.
                        mRefreshState = 222;
                        if (ViolationResponseEntity.getParam().getPage() != null) totalPage = ViolationResponseEntity.getParam().getPage().getTotalPage();
                        if (ViolationResponseEntity.getParam().getPage() != null && ViolationResponseEntity.getParam().getPage().getRows().size() > 0) {
                            for (int i = 0; i < ViolationResponseEntity.getParam().getPage().getRows().size(); i++) {
                                // Each row's type code is replaced with its name. A code missing
                                // from typeMap becomes null, since HashMap.get returns null for an
                                // absent key.
                                ViolationResponseEntity.getParam().getPage().getRows().get(i).setDiscType(typeMap.get(ViolationResponseEntity.getParam().getPage().getRows().get(i).getDiscType()));
                            }
                            list.addAll(ViolationResponseEntity.getParam().getPage().getRows());
                        }
                        ((ViolationAdapter) adapter).notifyData(list);
                        refresh.setRefreshing(false);
                    }
                };
                search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), RecordsSearchActivity.class);
                        intent.putExtra("canEdit", false);
                        intent.putExtra("code", code);
                        startActivity(intent);
                    }
                });
                break;

        }
    }

    /**
     * Loads the violation type dictionary, fills typeMap, then runs the same paging, translation
     * and notify steps as the violation callback for the response it was given. It is called only
     * from that callback, while typeMap is empty.
     */
    private void getCommitSelect(final ResponseEntity<Page<PageBean<List<ViolationListBean>>>> ViolationResponseEntity) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(getActivity()).getTOKEN());
        // Selects which dictionary the server returns; its items supply the value and name pairs
        // stored in typeMap.
        map.put("dictType", "break_disc_type");
        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/sys/dict/data/findList", new mCallBack<ResponseEntity<Params<getCommit>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A failed dictionary request drops the held page and rolls back the page number;
                // typeMap stays empty, so the next violation page asks for the dictionary again.
                onPageFailed();
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<getCommit>> responseEntity) {
                super.onSuccess(call, response, responseEntity);
                // Later entries with the same item value overwrite earlier ones. An empty list
                // leaves typeMap empty, so the next page triggers another dictionary request.
                for (int i = 0; i < responseEntity.getParam().getList().size(); i++) {
                    typeMap.put(responseEntity.getParam().getList().get(i).getItemValue(), responseEntity.getParam().getList().get(i).getItemName());
                }
                // From here the steps match the violation callback, now that typeMap can translate
                // the type codes.
                mRefreshState = 222;
                if (ViolationResponseEntity.getParam().getPage() != null) totalPage = ViolationResponseEntity.getParam().getPage().getTotalPage();
                if (ViolationResponseEntity.getParam().getPage() != null && ViolationResponseEntity.getParam().getPage().getRows().size() > 0) {
                    for (int i = 0; i < ViolationResponseEntity.getParam().getPage().getRows().size(); i++) {
                        // Rows are translated before being added, so list holds names rather than
                        // codes for every violation page.
                        ViolationResponseEntity.getParam().getPage().getRows().get(i).setDiscType(typeMap.get(ViolationResponseEntity.getParam().getPage().getRows().get(i).getDiscType()));
                    }
                    list.addAll(ViolationResponseEntity.getParam().getPage().getRows());
                }
                ((ViolationAdapter) adapter).notifyData(list);
                // Stops the spinner only after both the dictionary and the held page are handled,
                // so it covers the whole two-request load.
                refresh.setRefreshing(false);

            }
        }, map);
    }


}
