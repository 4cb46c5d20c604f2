/*
 * Shows paged per-building records for one holiday period. onCreate loads the buildings from the
 * local DAO session into the side list and builds the record list. It then asks semesterHelper for
 * the current year, fetches that year's holiday periods and preselects the one with open status.
 * Only then does it request the first page of records. The selected building (mFlatId), holiday
 * (mVacationId, mVacationYear) and pageNum are shared fields read by every request. Building
 * clicks, holiday choices, pull-to-refresh and scrolling to the end all rewrite those fields and
 * call getStayVacationData.
 */
package com.belvatia.hqb.uis.stayvacation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.FlatListAdapter;
import com.belvatia.hqb.adapters.StayVacationAdapter;
import com.belvatia.hqb.beans.stayvacation.StayVacationDataBean;
import com.belvatia.hqb.beans.stayvacation.StayVacationListBean;
import com.belvatia.hqb.javabeans.BuildingBean;
import com.belvatia.hqb.javabeans.findCurrentTime;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uis.managers.BaseGeeseActivity;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.semesterHelper;
import com.belvatia.hqb.widgets.ListPopWindowWidget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registered as its own SwipeRefreshLayout listener in initDataView, so a pull gesture calls
 * onRefresh.
 */
public class StayVacationActivity extends BaseGeeseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.title_back_iv)
    ImageView mTitleBackIv;
    @BindView(R.id.title_flat_tv)
    TextView mTitleFlatTv;
    @BindView(R.id.stayVacation_flat_lv)
    ListView mStayVacationFlatLv;
    @BindView(R.id.stayVacation_data_rv)
    RecyclerView mStayVacationDataRv;
    @BindView(R.id.stayVacation_total_tv)
    TextView mStayVacationTotalTv;
    @BindView(R.id.stayVacation_refresh_srl)
    SwipeRefreshLayout mStayVacationRefreshSrl;

    /**
     * Read once in onCreate and sent as the token parameter with every request.
     */
    private String token;
    private List<BuildingBean> mListBeanList = new ArrayList<>();
    private FlatListAdapter mFlatListAdapter;
    /**
     * School flat id of the selected building; set to the first loaded building, and stays 0 when
     * none were loaded.
     */
    private int mFlatId;
    /**
     * One map per holiday row, keyed vacationId, vacationName, vacationYear and vacationStartTime;
     * the title popup lists it by the vacationName key.
     */
    private List<Map<String, Object>> mVacationList = new ArrayList<>();
    //考勤对象数据集合
    private List<StayVacationDataBean.ParamBean.PageBean.RowsBean> mVacationDataList = new ArrayList<>();
    private StayVacationAdapter mStayVacationAdapter;
    /**
     * 0 means no holiday is selected; building clicks and title clicks then show a toast instead
     * of requesting data.
     */
    private int mVacationId = 0;
    /**
     * Last page requested, starting at 1; scroll paging moves it forward and a failed request
     * moves it back.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Total page count from the latest response; scroll paging stops once pageNum reaches it.
     */
    private int mTotalPage = 0;
    private int mCount;
    private LinearLayoutManager mLinearLayoutManager;
    //最后一个可见的Item
    private int lastVisibleItem = 0;
    private String mVacationSemester;
    private int mVacationYear;
    private String mStartTime;
    /**
     * Year from the semester lookup; it is the filter for the holiday list and is shown in the
     * title.
     */
    private int year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stay_vacation);
        token = AccountsHelper.with(this).getTOKEN();

        initTitle();

        initFlatView();

        initDataView();

        // The year must be known before the holiday list can be requested, so loading starts from
        // this callback and not directly in onCreate.
        semesterHelper.with(StayVacationActivity.this).getResult(new semesterHelper.getResult() {
            @Override
            public void getSemesterTree(ResponseEntity<Param<findCurrentTime>> findCurrentTime) {
                year = findCurrentTime.getParam().getEntity().getYear();
                getVacationListData();
            }

            @Override
            public void getCurrentSemester(findCurrentTime.SemesterListBean semesterListBean) {

            }
        }).build();
    }

    @Override
    protected void initTitle() {
        mTitleBackIv.setVisibility(View.VISIBLE);
        mTitleFlatTv.setVisibility(View.VISIBLE);
        mTitleFlatTv.setText("");
    }

    private void initFlatView() {
        mListBeanList = GeeseApplicationUtils.getDaoSession().getBuildingBeanDao().loadAll();
        if (mListBeanList == null || mListBeanList.size() == 0) {
            // On an empty table it returns with no adapter or click listener, and mFlatId keeps 0.
            DialogHelper.with(this).setMessage("楼栋信息为空").buildResult(2);
            return;
        }
        mFlatListAdapter = new FlatListAdapter(this, mListBeanList);
        mStayVacationFlatLv.setAdapter(mFlatListAdapter);
        mFlatId = mListBeanList.get(0).getSchoolFlatId().intValue();
        mStayVacationFlatLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mFlatListAdapter.setCurrentItem(position);
                mFlatListAdapter.notifyDataSetChanged();
                // Switching buildings restarts at page 1, so onSuccess replaces the list instead
                // of appending.
                mFlatId = mListBeanList.get(position).getSchoolFlatId().intValue();
                if (mVacationId == 0) showToastMiddle("学校已经放假啦");
                else {
                    pageNum = 1;
                    getStayVacationData(1);
                }
            }
        });

    }

    private void initDataView() {
        mStayVacationRefreshSrl.setOnRefreshListener(this);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mStayVacationDataRv.setLayoutManager(mLinearLayoutManager);
        mStayVacationAdapter = new StayVacationAdapter(this, mVacationDataList);
        mStayVacationDataRv.setAdapter(mStayVacationAdapter);
        //RecyclerView的滑动监听
        mStayVacationDataRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads the next page only when the last adapter position is visible, scrolling
                // has stopped and pages remain; e.g. with pageNum 1 and mTotalPage 3 it requests
                // page 2, and at pageNum 3 nothing is sent.
                if (lastVisibleItem + 1 == mStayVacationAdapter.getItemCount()
                        && newState == RecyclerView.SCROLL_STATE_IDLE && pageNum < mTotalPage) {
                    // Incremented before the request; onFailure rolls it back so the same page is
                    // retried.
                    pageNum++;
                    getStayVacationData(pageNum);
                    //正在加载
                    mStayVacationAdapter.setIsLoading(1);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on every scroll so onScrollStateChanged can compare it against the
                // adapter's last position.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @OnClick({R.id.title_back_iv, R.id.title_flat_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_flat_tv:
                showVacationList();
                break;
        }
    }

    //显示放假期
    private void showVacationList() {
        if (mVacationId == 0) showToastMiddle("学校已经放假啦");
        else {
            ListPopWindowWidget listPopWindowWidget = new ListPopWindowWidget(this, mVacationList,
                    mTitleFlatTv, "vacationName");
            listPopWindowWidget.setOnChooseListener(new ListPopWindowWidget.OnChooseListener() {
                @Override
                public void onChooseClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Copies the chosen holiday into the shared fields that getStayVacationData
                    // sends, then reloads from page 1.
                    String name = String.valueOf(mVacationList.get(position).get("vacationName"));
                    mVacationId = (int) mVacationList.get(position).get("vacationId");
                    mVacationYear = (int) mVacationList.get(position).get("vacationYear");
                    mStartTime = (String) mVacationList.get(position).get("vacationStartTime");

                    // The title shows the year from the semester lookup, not the chosen holiday's
                    // vacationYear.
                    if (!TextUtils.isEmpty(name)) mTitleFlatTv.setText(year + "   " + name);

                    pageNum = 1;
                    getStayVacationData(1);
                }
            });
            listPopWindowWidget.showPopUpWindow();
        }

    }

    @Override
    public void onRefresh() {
        if (isNetEnable()) {
            mStayVacationRefreshSrl.setRefreshing(true);
            // Clears the adapter at once; a successful page-1 response also resets it before
            // refilling.
            mStayVacationAdapter.resetData();
            pageNum = 1;
            getStayVacationData(pageNum);
        } else {
            mStayVacationRefreshSrl.setRefreshing(false);
            // Loading state 3 is the one this class sets after any failed request.
            mStayVacationAdapter.setIsLoading(3);
            mStayVacationAdapter.notifyDataSetChanged();
            showWarnDialog(setStringData(R.string.net_fail));
        }
    }

    //获取放假期列表
    private void getVacationListData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("year", String.valueOf(year));
        OkHttpManager.getInstance().postRequest("https://admin.apartment.example/apartmentHoliday/findPage", new mCallBack<ResponseEntity<StayVacationListBean>>() {

            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<StayVacationListBean> responseEntity) {
                super.onSuccess(call, response, responseEntity);
                // Each row is appended as a map, and rows with open status become the current
                // selection. If several are open, the last one wins. Indexing mVacationList with i
                // matches the rows only while the list started empty.
                for (int i = 0; i < responseEntity.getParam().getPage().getRows().size(); i++) {

                Map map = new HashMap<String, Object>();
                map.put("vacationId", responseEntity.getParam().getPage().getRows().get(i).getId());
                map.put("vacationName", responseEntity.getParam().getPage().getRows().get(i).getName());
                map.put("vacationYear", responseEntity.getParam().getPage().getRows().get(i).getYear());
                map.put("vacationStartTime", responseEntity.getParam().getPage().getRows().get(i).getStayStartTime());
                mVacationList.add(map);
                if (responseEntity.getParam().getPage().getRows().get(i).isOpenStatus()) {
                    mTitleFlatTv.setText(year + "   " + mVacationList.get(i).get("vacationName"));
                    mVacationId = (int) mVacationList.get(i).get("vacationId");
                    mStartTime = (String) mVacationList.get(i).get("vacationStartTime");
                    mVacationYear = (int) mVacationList.get(i).get("vacationYear");
                }
            }
                // Sent after the loop whether or not a row was open; with none open, holidayId
                // goes out as the current mVacationId.
                getStayVacationData(pageNum);
            }
        }, paramsMap);
    }

    /**
     * 根据楼栋Id，放假期Id,放假年,获取考勤数据。
     *
     * @param pageNum ：第几页
     */
    private void getStayVacationData(final int pageNum) {
        // The parameter shadows the field and is final so the callbacks can read the page this
        // request asked for.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("schoolFlatId", String.valueOf(mFlatId));
        paramsMap.put("holidayId", String.valueOf(mVacationId));
        paramsMap.put("year", String.valueOf(mVacationYear));
        // Paging goes in the dotted page.pageNum and page.pageSize keys; pageSize is always 20.
        paramsMap.put("page.pageNum", String.valueOf(pageNum));
        paramsMap.put("page.pageSize", String.valueOf(pageSize));

        OkHttpManager.getInstance().postRequest("https://admin.apartment.example/apartmentHolidayApply/findPage",
                new mCallBack<StayVacationDataBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        super.onFailure(call, e);
                        mStayVacationRefreshSrl.setRefreshing(false);
                        mStayVacationAdapter.setIsLoading(3);
                        mStayVacationAdapter.notifyDataSetChanged();
                        // Restores the field to the last page that loaded; e.g. a failed page 3
                        // sets pageNum back to 2, so the next scroll retries page 3.
                        if (pageNum > 1) StayVacationActivity.this.pageNum = pageNum - 1;
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, StayVacationDataBean stayVacationDataBean) {
                        super.onSuccess(call, response, stayVacationDataBean);
                        mStayVacationRefreshSrl.setRefreshing(false);
                        List<StayVacationDataBean.ParamBean.PageBean.RowsBean> tempList = new ArrayList<>();
                        tempList = stayVacationDataBean.getParam().getPage().getRows();
                        // Total pages and count come from every response, so the counter text
                        // follows the latest filter.
                        mTotalPage = stayVacationDataBean.getParam().getPage().getTotalPage();
                        mCount = stayVacationDataBean.getParam().getPage().getCount();
                        mStayVacationTotalTv.setText(String.valueOf(mCount));
                        // A short page or the last page ends paging; e.g. 5 rows with pageSize 20
                        // sets state 2 even if mTotalPage is larger.
                        if (tempList.size() < pageSize || pageNum >= mTotalPage) {
                            //没有更多数据了。
                            mStayVacationAdapter.setIsLoading(2);
                        }
                        // Later pages append to the shared list the adapter was built with; page 1
                        // replaces it.
                        if (pageNum > 1) {
                            //加载第二页的数据。
                            mVacationDataList.addAll(tempList);
                        } else {
                            //刷新数据
                            mStayVacationAdapter.resetData();
                            mVacationDataList.addAll(tempList);
                        }
                        mStayVacationAdapter.notifyDataSetChanged();
                    }
                }, paramsMap);
    }

}
