/*
 * Shows a paged two-column grid of unclaimed violation goods, after first asking whether to
 * refresh base data. The dialog in onCreate reaches init either directly on cancel, or on confirm
 * with network once GetBaseDataHelper reports success. init builds the views, registers with
 * EventBus and loads page 1. Pull-to-refresh, scrolling to the end and MessageEvent type 8 all
 * drive getData through the shared pageNum, totalPage, list and loadGeneration fields. Grid
 * position 0 opens dorm selection, and any later position opens the details of list entry pos - 1.
 */
package com.belvatia.hqb.uis.illegalgoods;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.IllegalGoodsRegisterAdapter;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.GetBaseDataHelper;
import com.belvatia.hqb.baseActivity.RecyclerviewOnScrollListener;
import com.belvatia.hqb.beans.illegalgoods.IllegalGoodsUnclaimedGoodsBean;
import com.belvatia.hqb.checkin.SpaceItemDecoration;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogHelper;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.SPUtils;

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

public class IllegalGoodsRegisterActivity extends BaseBackActivity {
    private TextView searchText;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipe;
    private LinearLayout search;
    private IllegalGoodsRegisterAdapter adapter;
    /**
     * Rows gathered across pages. Every reset clears it, and each accepted page is appended to it.
     * Adapter positions run one ahead of its indices.
     */
    private List<IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    /**
     * 1-based number of the page to request next. It is checked against totalPage before every
     * request.
     */
    private int pageNum = 1;
    /**
     * Last page number reported by the server. It starts at 1, so the first request always passes
     * the guard in getData.
     */
    private int totalPage = 1;
    /**
     * Incremented on every reset. Each request captures the value it was sent with, and its
     * callbacks return early once the value has changed. A page that arrives after a refresh
     * therefore can't be appended to the freshly cleared list or roll back the new pageNum.
     */
    private int loadGeneration = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set here. Each choice in this dialog ends in init or in finishing the
        // activity, so the screen stays empty until the user answers.
        DialogHelper.with(IllegalGoodsRegisterActivity.this)
                .setTitle("确定要进行基础数据更新吗？")
                .setMessage("上次更新时间：" + SPUtils.read(this, "update_base_time") + "\n" + "注意：当楼栋、宿舍信息变更时（例如学生调宿），请务必点击确定进行更新")
                .buildTwoButton(new DialogHelper.twoButton() {
                    @Override
                    public void okClick(String s) {
                        // With no network the sync is skipped and init is not called. The user is
                        // offered the Wi-Fi settings screen instead.
                        if (!NetUtils.isNetEnable(IllegalGoodsRegisterActivity.this)) {
                            DialogHelper.with(IllegalGoodsRegisterActivity.this).dissmiss();
                            DialogHelper.with(IllegalGoodsRegisterActivity.this).setTitle("")
                                    .setMessage("请连接网络再次进入,点击“确定”跳转WIFI配置页面，点击“取消”自行退出。")
                                    .buildTwoButton(new DialogHelper.twoButton() {
                                        @Override
                                        public void okClick(String s) {
                                            // The activity finishes before the settings screen
                                            // opens, so returning from settings does not land back
                                            // here.
                                            IllegalGoodsRegisterActivity.this.finish();
                                            Intent wifiSetttings = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                            startActivity(wifiSetttings);
                                        }

                                        @Override
                                        public void cancleClick() {

                                        }
                                    });
                            return;
                        }

                        // The progress dialog stays up while base data is fetched, and init runs
                        // only inside the success callback.
                        DialogHelper.with(IllegalGoodsRegisterActivity.this).setMessage("正在同步数据，请勿关闭...").buildLoadingProgress();
                        GetBaseDataHelper.getBaseData(IllegalGoodsRegisterActivity.this, new GetBaseDataHelper.success() {
                            @Override
                            public void success() {
                                DialogHelper.with(IllegalGoodsRegisterActivity.this).setProgress(300);
                                init();
                            }
                        });
                    }

                    @Override
                    public void cancleClick() {
                        // Cancel skips the sync and builds the list straight away.
                        init();
                    }
                });
    }

    private void init() {

        setContentView(R.layout.layout_borrow_two);
        enableBack(true, "违章物品");
        // Registering here rather than in onCreate means Event can only run once the views and
        // adapter exist.
        EventBus.getDefault().register(this);
        searchText = findViewById(R.id.searchText);
        searchText.setText("搜索寝室号/物品名称");
        recyclerView = findViewById(R.id.recyclerView);
        swipe = findViewById(R.id.swipe);
        search = findViewById(R.id.search);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // totalPage goes back to 1 along with pageNum. That lets the guard in getData
                // pass page 1 again, even if the previous load left totalPage lower.
                loadGeneration++;
                pageNum = 1;
                totalPage = 1;
                list.clear();
                getData();
            }
        });

        adapter = new IllegalGoodsRegisterAdapter(IllegalGoodsRegisterActivity.this, true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(100, 60));
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the dorm-selection entry and rows start at 1, so list.size() + 1
                // is the position just past the last row. Only that position spans both columns.
                // With 20 rows, positions 1 to 20 each take one column and position 21 takes two.
                if (position == list.size() + 1) {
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
                // pageNum is incremented even past totalPage. getData then returns without a
                // request, so scrolling at the end costs nothing.
                pageNum++;
                getData();
            }
        });
        recyclerView.setAdapter(adapter);

        adapter.setItemOnClickListener(new IllegalGoodsRegisterAdapter.OnClickListener() {
            @Override
            public void OnClick(int pos) {
                // Any position other than 0 maps to list index pos - 1. For example, pos 3 opens
                // the goods at index 2.
                if (pos == 0) {
                    //选择寝室
                    Intent intent = new Intent(IllegalGoodsRegisterActivity.this, IllegalGoodsRegisterDormActivity.class);
                    startActivity(intent);
                } else {
                    //查看详细物品
                    Intent intent = new Intent(IllegalGoodsRegisterActivity.this, IllegalGoodsGoodsInfoActivity.class);
                    intent.putExtra("goodsId", list.get(pos - 1).getId());
                    intent.putExtra("canEdit", true);
                    startActivity(intent);
                }
            }
        });

        //搜索
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IllegalGoodsRegisterActivity.this, IllegalGoodsSearchActivity.class);
                intent.putExtra("canEdit", true);
                startActivity(intent);
            }
        });

        getData();
    }

    //分页获取未领取的违章物品
    private void getData() {
        // This stops requests past the last page. With totalPage 3, a scroll that pushes pageNum
        // to 4 only stops the spinner and sends nothing.
        if (pageNum > totalPage) {
            swipe.setRefreshing(false);
            return;
        }

        // The generation is captured before the asynchronous post, so the callbacks can tell
        // whether a reset happened while the request was in flight.
        final int generation = loadGeneration;
        Map<String, String> params = new HashMap<>(16);
        params.put("token", AccountsHelper.with(this).getTOKEN());
        // Every page request sends status 0, the unclaimed goods this screen lists, with a fixed
        // page size of 20.
        params.put("status", String.valueOf(0));
        params.put("page.pageNum", String.valueOf(pageNum));
        params.put("page.pageSize", "20");
        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartmentPeccancyGoodsBook/findPage", new mCallBack<IllegalGoodsUnclaimedGoodsBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                if (generation != loadGeneration) {
                    return;
                }
                // Rolling back a failed page lets the next scroll ask for it again. If page 3
                // fails, pageNum drops to 2 and the next onLoadMore raises it back to 3. Page 1 is
                // never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                swipe.setRefreshing(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, IllegalGoodsUnclaimedGoodsBean illegalGoodsUnclaimedGoodsBean) {
                super.onSuccess(call, response, illegalGoodsUnclaimedGoodsBean);
                if (generation != loadGeneration) {
                    return;
                }
                // When the response has no page object, the previous totalPage is kept.
                if (illegalGoodsUnclaimedGoodsBean.getParam().getPage() != null) {
                    totalPage = illegalGoodsUnclaimedGoodsBean.getParam().getPage().getTotalPage();
                }
                // Rows are appended in arrival order. An empty or missing page adds nothing, but
                // the adapter is still notified and the spinner stopped.
                if (illegalGoodsUnclaimedGoodsBean.getParam().getPage() != null && illegalGoodsUnclaimedGoodsBean.getParam().getPage().getRows().size() > 0) {
                    list.addAll(illegalGoodsUnclaimedGoodsBean.getParam().getPage().getRows());
                }
                // The adapter receives the whole accumulated list each time, not just the new
                // page.
                adapter.notifyData(list);
                swipe.setRefreshing(false);
            }
        }, params);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Type 8 resets state exactly as pull-to-refresh does: a new generation, page 1, totalPage
        // 1 and an empty list, then a fresh request.
        if (event.getType() == 8) {
            loadGeneration++;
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
        // The shared dialog is dismissed so it isn't left showing after the activity is gone.
        DialogHelper.with(IllegalGoodsRegisterActivity.this).dissmiss();
    }
}
