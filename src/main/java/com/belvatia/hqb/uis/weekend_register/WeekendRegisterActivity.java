/*
 * Shows weekend return registration data for the building, week and type the user picks, and hands
 * those choices to one page per type. Startup reads the token and fills the building list from the
 * local database. It then asks the semester helper for the current week, which fills the week
 * picker and sends the first type request. Each type response rebuilds the tab row and the sliding
 * underline; the first response also builds the pager, and later ones click the current tab
 * instead. Building, week, tab and page changes write the shared filter fields, reset the page
 * number to 1 and reload the current page, which can read those fields through the public getters.
 */
package com.belvatia.hqb.uis.weekend_register;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.FlatListAdapter;
import com.belvatia.hqb.adapters.WeekFragmentAdapter;
import com.belvatia.hqb.beans.weekregister.WeekRegisterDataBean;
import com.belvatia.hqb.beans.weekregister.WeekRegisterTypeBean;
import com.belvatia.hqb.fragments.WeekTypeFragment;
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
import com.belvatia.hqb.utils.ScreenDisplayUtils;
import com.belvatia.hqb.utils.ToastUtils;
import com.belvatia.hqb.utils.semesterHelper;
import com.belvatia.hqb.widgets.ListPopWindowWidget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WeekendRegisterActivity extends BaseGeeseActivity {

    @BindView(R.id.title_back_iv)
    ImageView mTitleBackIv;
    @BindView(R.id.title_flat_tv)
    TextView mTitleFlatTv;
    @BindView(R.id.weekend_flat_lv)
    ListView mWeekendFlatLv;
    @BindView(R.id.weekend_typeTitle_ll)
    LinearLayout mWeekendTypeTitleLl;
    @BindView(R.id.weekend_wrap_ll)
    LinearLayout mWeekendWrapLl;
    @BindView(R.id.weekend_vp)
    ViewPager mWeekendVp;

    //楼栋数据集合
    private List<BuildingBean> mListBeanList = new ArrayList<>();
    /**
     * Semester name from the semester tree callback, used as the prefix of the title text.
     */
    private String mSemester;
    private FlatListAdapter mFlatListAdapter;
    //ViewPager
    private WeekFragmentAdapter mWeekFragmentAdapter;
    //周次数据集合
    private List<Map<String, Object>> mWeekList = new ArrayList<>();
    //类型数据集合
    private List<WeekRegisterTypeBean.ParamBean.ListBean> mWeekTypeList = new ArrayList<>();
    //报到的数据集合
    private List<WeekRegisterDataBean.ParamBean.PageBean.RowsBean> mWeekDataList = new ArrayList<>();
    //设置显示类型的线性布局
    private LinearLayout.LayoutParams viewParams;
    //ViewPager加载数据集合
    private List<WeekTypeFragment> mFragmentList = new ArrayList<>();
    //Token令牌
    private String token;
    //学校楼栋id
    private int mFlatId;
    /**
     * Underline slider below the tabs; a new one replaces it each time the tab row is rebuilt.
     */
    private TextView mTextView;
    private int mCount;
    //ViewPager当前页,当前周次,类型长度,类型Id
    private int mCurrentPage = 0, mWeekNum = 0, mTypeCount = 0, mTypeId = 0;
    //分页参数
    private int mPageNum = 1, mPageSize = 20, mTotalPage = 0, mLastVisibleItem = 0;
    //屏幕宽度
    private float screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekend_register);
        // Read once; every type request sends it, and fragments can get it from getToken.
        token = AccountsHelper.with(this).getTOKEN();
        initTitle();
        // Runs before the semester request, so mFlatId already holds the first building when the
        // first type request is built.
        initFlatView();
        getWeekAndSemesterData();
    }

    @Override
    protected void initTitle() {
        mTitleBackIv.setVisibility(View.VISIBLE);
        mTitleFlatTv.setVisibility(View.VISIBLE);
        // Stays empty until the semester callback writes the semester, term and week into it.
        mTitleFlatTv.setText("");
    }

    /**
     * 行政楼栋显示的方法
     */
    private void initFlatView() {
        //获取数据库的楼栋的信息
        mListBeanList = GeeseApplicationUtils.getDaoSession().getBuildingBeanDao().loadAll();
        // With no stored buildings a dialog is shown, the list gets no adapter and mFlatId stays
        // 0.
        if (mListBeanList == null || mListBeanList.size() == 0) {
            DialogHelper.with(this)
                    .setMessage("楼栋信息为空")
                    .buildResult(2);
        } else {
            mFlatListAdapter = new FlatListAdapter(this, mListBeanList);
            mWeekendFlatLv.setAdapter(mFlatListAdapter);
            // The first building is the default until the user taps another row.
            mFlatId = mListBeanList.get(0).getSchoolFlatId();
            mWeekendFlatLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Highlights the tapped row; notifyDataSetChanged redraws the list so the old
                    // highlight clears.
                    mFlatListAdapter.setCurrentItem(i);
                    mFlatListAdapter.notifyDataSetChanged();
                    mFlatId = mListBeanList.get(i).getSchoolFlatId();
                    // A week of 0, whether the semester callback has not run yet or the server
                    // reported 0, shows a toast and reloads nothing.
                    if (mWeekNum == 0) {
                        showToastMiddle("学校已经放假啦");
                    } else {
                        mPageNum = 1;
                        getWeekTypeData();
                        if (!mFragmentList.isEmpty()) {
                            // The current page reloads at once with the new building id while the
                            // type request is still pending, so it still sees the type id from
                            // before that response.
                            mFragmentList.get(mCurrentPage).lazyLoadData();
                        }
                    }
                }
            });
        }
    }

    /**
     * 处理显示类型数据的显示
     */
    private void initWeekTypeView() {
        // Removes the previous slider and tabs so a repeated type load does not stack them.
        mWeekendWrapLl.removeView(mTextView);
        mWeekendTypeTitleLl.removeAllViews();
        // The slider is 100dp wide and 2dp high; only its left margin changes to move it under the
        // chosen tab.
        viewParams = new LinearLayout.LayoutParams(ScreenDisplayUtils.dip2px(this, 100), ScreenDisplayUtils.dip2px(this, 2));
        for (int i = 0; i < mWeekTypeList.size(); i++) {
            TextView textView = new TextView(this);
            textView.setClickable(true);
            // The label is the type name, the left count text, the count and the right count text.
            textView.setText(mWeekTypeList.get(i).getName() + setStringData(R.string.weekend_typeCount_left) + String.valueOf(mWeekTypeList.get(i).getCount()) + setStringData(R.string.weekend_typeCount_right));
            textView.setTextColor(getResources().getColor(R.color.colorBlack));
            textView.setTextSize(20);
            textView.setGravity(Gravity.CENTER);
            // Zero width with weight 1 gives each tab an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            textView.setLayoutParams(params);
            mWeekendTypeTitleLl.addView(textView);
            final int index = i;
            //给类型设置监听事件
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTypeId = mWeekTypeList.get(index).getId();
                    // The left margin is half the gap between a tab slot and the slider, plus
                    // index whole slots, where a slot is the width minus 94dp, divided by the type
                    // count. With 1080 px, 188 px for 94dp, 200 px for 100dp and two types, a slot
                    // is 446, so index 0 gets 123 and index 1 gets 569.
                    viewParams.setMargins((int) ((int) ((screenWidth - ScreenDisplayUtils.dip2px(WeekendRegisterActivity.this, 94)) / mWeekTypeList.size() - ScreenDisplayUtils.dip2px(WeekendRegisterActivity.this, 100)) / 2 + index * ((screenWidth - ScreenDisplayUtils.dip2px(WeekendRegisterActivity.this, 94)) / mWeekTypeList.size())), 0, 0, 0);
                    mTextView.setLayoutParams(viewParams);
                    mWeekendVp.setCurrentItem(index);
                    mPageNum = 1;
                    mCurrentPage = index;
                    // When the index differs from the shown page, setCurrentItem also fires
                    // onPageSelected, which repeats these updates.
                    mWeekendVp.setCurrentItem(index);
                    mFragmentList.get(index).lazyLoadData();
                }
            });
        }
        //获取屏幕宽度
        screenWidth = ScreenDisplayUtils.getGeeseScreenWidth(this);

        //设置滑动的线
        mTextView = new TextView(this);
        mTextView.setBackgroundColor(getResources().getColor(R.color.title_bg));

        //滑块左边距:(可用宽度/类型个数-滑块宽度)/2
        viewParams.setMargins((int) ((((screenWidth - ScreenDisplayUtils.dip2px(this, 94)) / mWeekTypeList.size() - ScreenDisplayUtils.dip2px(this, 100)) / 2))
                , 0, 0, 0);
        // viewParams is shared with the tab and page listeners, which move the slider by changing
        // its left margin and applying it again.
        mTextView.setLayoutParams(viewParams);
        mWeekendWrapLl.addView(mTextView);
    }

    /**
     * Both title views arrive here; the back arrow closes the screen and the title opens the week
     * picker.
     */
    @OnClick({R.id.title_back_iv, R.id.title_flat_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.title_flat_tv:
                showWeekList();
                break;
        }
    }

    /**
     * 使用PopupWindow建立视图, 让用户选择周次
     */
    private void showWeekList() {
        // Same guard as the building list: a week of 0 blocks the picker.
        if (mWeekNum == 0) {
            showToastMiddle("学校已经放假啦");
        } else {
            // The popup lists mWeekList using each map's weekName entry and is anchored to the
            // title.
            ListPopWindowWidget listPopWindowWidget = new ListPopWindowWidget(this, mWeekList, mTitleFlatTv, "weekName");
            listPopWindowWidget.setOnChooseListener(new ListPopWindowWidget.OnChooseListener() {
                @Override
                public void onChooseClick(AdapterView<?> adapterView, View view, int i, long l) {
                    mTitleFlatTv.setText(mSemester + mWeekList.get(i).get("weekName"));
                    mPageNum = 1;
                    // Unboxes the Integer stored under weekNum when the week list was built.
                    mWeekNum = (int) mWeekList.get(i).get("weekNum");
                    // A new week fetches the types again, and the current page reloads.
                    getWeekTypeData();
                    mFragmentList.get(mCurrentPage).lazyLoadData();
                }
            });
            listPopWindowWidget.showPopUpWindow();
        }
    }

    /**
     * 创建一个类型Fragment实例
     */
    public WeekTypeFragment newInstance(int index, int weekNum, int typeId) {
        WeekTypeFragment weekTypeFragment = new WeekTypeFragment();
        return weekTypeFragment;
    }

    /**
     * 获取当前的周次和学期信息
     */
    private void getWeekAndSemesterData() {
        semesterHelper.with(this)
                .getResult(new semesterHelper.getResult() {
                    @Override
                    public void getCurrentSemester(findCurrentTime.SemesterListBean semesterListBean) {
                        // The semester's current week becomes the active week and the default
                        // filter.
                        mWeekNum = semesterListBean.getWeek();
                        //设置显示的学期和周次
                        mTitleFlatTv.setText(mSemester + semesterListBean.getName() + setWeekNum(mWeekNum));
                        //设置周次的选择框
                        for (int i = 1; i <= semesterListBean.getWeek(); i++) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("weekName", semesterListBean.getName() + setWeekNum(i));
                            map.put("weekNum", i);
                            mWeekList.add(map);
                        }
                        // The first type request waits for this callback so that it carries the
                        // week just read.
                        getWeekTypeData();
                    }

                    @Override
                    public void getSemesterTree(ResponseEntity<Param<findCurrentTime>> semesterTreeBean) {
                        // The title text set above uses whatever this field holds when that
                        // callback runs.
                        mSemester = semesterTreeBean.getParam().getEntity().getName();
                    }
                })
                .build();
    }

    /**
     * 获取周次返校的类型数据
     */
    private void getWeekTypeData() {
        //放入请求参数
        Map<String, String> params = new HashMap<>();
        // Building and week are sent as strings; the response lists the types, with their counts,
        // for that building and week.
        params.put("token", token);
        params.put("schoolFlatId", String.valueOf(mFlatId));
        params.put("curWeek", String.valueOf(mWeekNum));
        OkHttpManager.getInstance()
                .postRequest("https://admin.apartment.example/apartment/week/type/findList", new mCallBack<WeekRegisterTypeBean>() {
                    @Override
                    protected void onFailure(Call call, IOException e) {
                        // Failures go to the base callback, and the previous types and pages
                        // remain.
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(Call call, Response response, WeekRegisterTypeBean weekRegisterTypeBean) {
                        super.onSuccess(call, response, weekRegisterTypeBean);
                        // A missing or empty list shows a toast and keeps the previous tabs, types
                        // and pages.
                        if (weekRegisterTypeBean.getParam() == null || weekRegisterTypeBean.getParam().getList() == null || weekRegisterTypeBean.getParam().getList().size() == 0) {
                            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "数据出错");
                        } else {
                            WeekRegisterTypeBean.ParamBean paramBean = weekRegisterTypeBean.getParam();
                            // Cleared first, so the list holds only this response's types.
                            mWeekTypeList.clear();
                            if (paramBean != null) {
                                for (int i = 0; i < paramBean.getList().size(); i++) {
                                    mWeekTypeList.add(paramBean.getList().get(i));
                                }
                            }
                            //初始化显示类型部分的视图
                            initWeekTypeView();
                            // The tab row is rebuilt before createTypeFragment, whose later-load
                            // branch clicks one of these new tabs.
                            mTypeCount = paramBean.getList().size();
                            // The first type is the default until a tab or page is selected.
                            mTypeId = paramBean.getList().get(0).getId();
                            if (mTypeCount > 0) {
                                createTypeFragment(mTypeCount);
                            }
                        }
                    }
                }, params);
    }

    /**
     * 创建默认的类型收集
     *
     * @param ListSize 类型个数
     */
    private void createTypeFragment(int ListSize) {
        // Only the first load builds the pager, so the fragment count stays at that load's type
        // count.
        if (mFragmentList.size() > 0) {
            // a later load: the pages are there; the current page's tab sets its type and reloads it
            mWeekendTypeTitleLl.getChildAt(mCurrentPage).performClick();
            return;
        }
        for (int i = 0; i < ListSize; i++) {
            WeekTypeFragment fragment = newInstance(i, mWeekNum, mTypeId);
            mFragmentList.add(fragment);
        }
        mWeekFragmentAdapter = new WeekFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mWeekendVp.setAdapter(mWeekFragmentAdapter);
        mWeekendVp.setCurrentItem(0);
        // Added only once, since later loads return before they reach this point.
        mWeekendVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Same margin formula as the tab click handler, using the selected position.
                viewParams.setMargins((int) ((int) ((screenWidth - ScreenDisplayUtils.dip2px(WeekendRegisterActivity.this, 94)) / mWeekTypeList.size() - ScreenDisplayUtils.dip2px(WeekendRegisterActivity.this, 100)) / 2 + position * ((screenWidth - ScreenDisplayUtils.dip2px(WeekendRegisterActivity.this, 94)) / mWeekTypeList.size())), 0, 0, 0);
                mTextView.setLayoutParams(viewParams);
                // Swiping updates the same shared fields as a tab click before the page reloads.
                mTypeId = mWeekTypeList.get(position).getId();
                mPageNum = 1;
                mCurrentPage = position;
                mFragmentList.get(position).lazyLoadData();
                // The position is already the current item here, so this call leaves the pager
                // where it is.
                mWeekendVp.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //所有的Fragment获取数据的条件:
    public int getTypeId() {
        return mTypeId;
    }

    public int getWeekNum() {
        return mWeekNum;
    }

    public String getToken() {
        return token;
    }

    /**
     * The building chosen in the list, or the first one by default.
     */
    public int getSchoolFlatId() {
        return mFlatId;
    }

    /**
     * 拼接周次显示文字的方法
     */
    private String setWeekNum(int weekIndex) {
        // With weekIndex 5 the result is the left week text, then 5, then the right week text.
        return setStringData(R.string.weekend_week_left) + weekIndex + setStringData(R.string.weekend_week_right);
    }
}
