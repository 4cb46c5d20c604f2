/*
 * Shows a paged list of week-registration rows fetched by a POST, with pull-to-refresh and
 * load-more when scrolling stops at the end. lazyLoadData reads the type id, week number, token
 * and school flat id from the host WeekendRegisterActivity, and getWeekData sends them with the
 * page number and size. mList is shared with the adapter: success responses clear, reset or append
 * to it and then notify the adapter. mPageNum and mTotalPage decide whether scrolling asks for
 * another page, and the adapter's loading state is set to 1, 2 or 3 along the way.
 */
package com.belvatia.hqb.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.WeekTypeDataAdapter;
import com.belvatia.hqb.beans.weekregister.WeekRegisterDataBean;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uis.weekend_register.WeekendRegisterActivity;
import com.belvatia.hqb.utils.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WeekTypeFragment extends BaseGeeseFragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Set in onCreateView; lazyLoadData returns at once until then, and also while the base
     * class's isVisible is false.
     */
    private boolean isPrepared = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private WeekTypeDataAdapter mWeekTypeDataAdapter;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called; reassigning it would cut the adapter off from new rows.
     */
    private List<WeekRegisterDataBean.ParamBean.PageBean.RowsBean> mList = new ArrayList<>();
    private Context mContext;
    private String token;
    private int mWeekNum;
    private int mTypeId,mSchoolFlatId;
    /**
     * Updated on every scroll and compared with the adapter's item count once scrolling stops.
     */
    private int mLastVisibleItem = 0;// 上一个可视的item

    /**
     * Stays 0 until the first successful response, so load-more sends nothing before then.
     */
    private int mTotalPage = 0;
    /**
     * One-based page counter. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int mPageNum = 1;
    /**
     * Sent as the page size, and a page with fewer rows than this is taken as the last one.
     */
    private int mPageSize = 20;
    private int mCount;
    Bundle bundle = new Bundle();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout manager, the adapter and the network-failure dialog.
        mContext = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be true before the lazyLoadData call at the end of this method, or that call
        // returns without loading.
        isPrepared = true;
        View mView = inflater.inflate(R.layout.fragment_week_type, container, false);
        mSwipeRefreshLayout=(SwipeRefreshLayout)mView.findViewById(R.id.weekTypeFragment_refresh_srl);
        mRecyclerView=(RecyclerView)mView.findViewById(R.id.weekTypeFragment_rv);

        // lazyLoadData calls this again, and each call builds a new layout manager and adapter
        // over the same mList.
        initWeekView();

        lazyLoadData();
        return mView;
    }


    /**
     * Wires the refresh listener, binds a fresh adapter to mList and installs the load-more scroll
     * listener.
     */
    private void initWeekView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mWeekTypeDataAdapter = new WeekTypeDataAdapter(mContext,mList);
        mRecyclerView.setAdapter(mWeekTypeDataAdapter);
        // Removes listeners from earlier calls, so repeated calls never stack listeners that would
        // each request the next page.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // Fires only when scrolling has stopped with the last adapter position in view.
                // For example, with 20 items and last visible position 19, 19 + 1 == 20.
                if (mLastVisibleItem + 1 == mWeekTypeDataAdapter.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // With mTotalPage 3 and mPageNum 3, no request is sent.
                    if (mPageNum < mTotalPage){//如果还没到总页数
                        //设置正在加载更多
                        mPageNum += 1;
                        getWeekData(mPageNum);
                        mWeekTypeDataAdapter.setIsLoading(1);
                    }

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 最后一个可见的ITEM
                mLastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }


    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        if (!isPrepared || !isVisible) {
            return;
        }else {
            // isNetEnableBoolean comes from the base class.
            if (isNetEnableBoolean==true){
                // The cast requires the host to be a WeekendRegisterActivity; any other host
                // throws ClassCastException.
                WeekendRegisterActivity activity = (WeekendRegisterActivity) getActivity();
                mTypeId = activity.getTypeId();
                mWeekNum=activity.getWeekNum();
                token=activity.getToken();
                mSchoolFlatId=activity.getSchoolFlatId();
                initWeekView();
                // If either the type id or the week number is 0, no request is sent.
                if (mTypeId!=0&&mWeekNum!=0){
                    getWeekData(mPageNum);
                }
            }else {
                // The adapter exists here because isPrepared is only true after onCreateView has
                // run initWeekView.
                mWeekTypeDataAdapter.setIsLoading(3);
            }

        }

    }


    @Override
    public void onRefresh() {

        if (isNetEnableBoolean==true){
            mSwipeRefreshLayout.setRefreshing(true);
            // The adapter is reset and mPageNum set to 1 before the request, so onSuccess takes
            // the reset path rather than appending.
            mWeekTypeDataAdapter.resetData();
            mPageNum = 1;
            getWeekData(1);
        }else {
            // Offline: the spinner stops, the adapter shows state 3, and the net_fail dialog
            // appears.
            mSwipeRefreshLayout.setRefreshing(false);
            mWeekTypeDataAdapter.setIsLoading(3);
            mWeekTypeDataAdapter.notifyDataSetChanged();
            DialogUtils.showNoImgDialog(mContext, getResources().getString(R.string.net_fail));
        }

    }

    /**
     * pageNum only fills the page.pageNum field. The callbacks work from the fields mPageNum,
     * mList and mTotalPage, and token and the ids come from the last lazyLoadData.
     */
    private void getWeekData(int pageNum) {
        Map<String,String> map = new HashMap<>();
        map.put("token", token);
        map.put("weekNum", String.valueOf(mWeekNum));
        map.put("weekTypeId", String.valueOf(mTypeId));
        map.put("schoolFlatId",String.valueOf(mSchoolFlatId));
        // Paging is sent as flat form keys with a "page." prefix.
        map.put("page.pageNum", String.valueOf(pageNum));
        map.put("page.pageSize",String.valueOf(mPageSize));

        OkHttpManager.getInstance().postRequest("https://admin.dorm-service.example/apartment/week/record/findPage", new mCallBack<WeekRegisterDataBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                mSwipeRefreshLayout.setRefreshing(false);
                // Undoes the load-more increment so the next scroll retries the same page. For
                // example, a failed page 3 puts mPageNum back to 2, and the next scroll asks for 3
                // again. Page 1 is never lowered.
                if (mPageNum > 1) {
                    mPageNum -= 1;
                }
                // State 3 is set for every failure, whether it came from a first load, a refresh
                // or a load-more.
                mWeekTypeDataAdapter.setIsLoading(3);
                mWeekTypeDataAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(Call call, Response response, WeekRegisterDataBean weekRegisterDataBean) {
                super.onSuccess(call, response, weekRegisterDataBean);
                mSwipeRefreshLayout.setRefreshing(false);
                // The empty list made here is replaced at once by the server rows.
                List<WeekRegisterDataBean.ParamBean.PageBean.RowsBean> mTempList=new ArrayList<>();
                // Expects param and page to be present; a null anywhere along this chain throws
                // NullPointerException.
                mTempList=weekRegisterDataBean.getParam().getPage().getRows();
                // Refreshed on every response, so later load-more checks use the server's latest
                // count.
                mTotalPage=weekRegisterDataBean.getParam().getPage().getTotalPage();
                // An empty page clears every shown row, even when it is a later page, and sets
                // state 2.
                if (mTempList.size()==0){
                    mList.clear();
                    mWeekTypeDataAdapter.setIsLoading(2);

                }else {
                    // Sets state 2 at the end of the data. With page size 20, a page of 13 rows
                    // counts as the end, and so does page 3 of 3.
                    if((mTempList.size() < mPageSize) || mPageNum >= mTotalPage){
                        mWeekTypeDataAdapter.setIsLoading(2);
                    }

                    // Later pages are appended; page 1 resets the adapter first so earlier rows
                    // are not kept.
                    if (mPageNum>1){
                        mList.addAll(mTempList);
                    }else{
                        mWeekTypeDataAdapter.resetData();
                        mList.addAll(mTempList);
                    }
                }


                // One notify covers the clear, reset and append paths.
                mWeekTypeDataAdapter.notifyDataSetChanged();
            }
        },map);
    }

}
