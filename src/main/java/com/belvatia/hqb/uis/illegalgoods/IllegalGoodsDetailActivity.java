/*
 * Shows one room's header details and a paged list of its illegal-goods records. The launching
 * intent supplies the room, floor and flat ids and names. onCreate wires pull-to-refresh,
 * scroll-to-load-more and the add button, then fires two requests: one for the room header and one
 * for the first page. getData appends each page to the shared list and uses pageNum and totalPage
 * to decide whether another page may be fetched. Both the refresh gesture and a type-8
 * MessageEvent clear the list and reload from page 1.
 */
package com.belvatia.hqb.uis.illegalgoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.BorrowKeyDetailLVAdapter;
import com.belvatia.hqb.adapters.IllegalGoodsDetailGoodsAdapter;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.RecyclerviewOnScrollListener;
import com.belvatia.hqb.beans.borrowkey.BorrowKeyRoomDetailBean;
import com.belvatia.hqb.beans.illegalgoods.IllegalGoodsUnclaimedGoodsBean;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.widgets.DoorWithNumberWidget;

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

public class IllegalGoodsDetailActivity extends BaseBackActivity {

    /**
     * Ids and names read from the launching intent; missing int extras become 0, and all six are
     * passed unchanged to the registration screen.
     */
    private int flatId;
    private String flatName;
    private int floorId;
    private String floorName;
    private int roomId;
    private String roomName;
    private DoorWithNumberWidget illegalGoodsDetail_door_iv;
    private TextView illegalGoodsDetail_liveArea_tv;
    private TextView illegalGoodsDetail_houseType_tv;
    private TextView illegalGoodsDetail_flat_tv;
    private RecyclerView recyclerView;
    private LinearLayout noData;
    /**
     * Rows accumulated across every loaded page; the adapter holds this same list, so changing it
     * and calling notifyDataSetChanged redraws the rows.
     */
    private List<IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    private IllegalGoodsDetailGoodsAdapter adapter;
    /**
     * pageNum is the next page to request and totalPage comes from the latest server reply; both
     * start at 1 so the first getData call passes its guard.
     */
    private int pageNum = 1;
    private int totalPage = 1;
    private SwipeRefreshLayout swipe;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_goods_detail);
        enableBack(true, "违章物品");
        EventBus.getDefault().register(this);
        flatId = getIntent().getIntExtra("flatId", 0);
        flatName = getIntent().getStringExtra("flatName");
        floorId = getIntent().getIntExtra("floorId", 0);
        floorName = getIntent().getStringExtra("floorName");
        roomId = getIntent().getIntExtra("roomId", 0);
        roomName = getIntent().getStringExtra("roomName");


        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both counters to 1 lets the guard allow page 1 again, and clearing
                // first keeps page 1 from being appended after the old rows.
                pageNum = 1;
                totalPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request and rolled back in onFailure. For
                // example, with page 2 loaded, a scroll asks for page 3, and a failed request
                // returns pageNum to 2.
                pageNum++;
                getData();
            }
        });
        adapter = new IllegalGoodsDetailGoodsAdapter(list, this);
        // The header is inflated against the RecyclerView without attaching it, so it gets list
        // layout params; it holds the room views and the noData placeholder.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_weizhang_head, recyclerView, false);

        illegalGoodsDetail_door_iv = (DoorWithNumberWidget) headView.findViewById(R.id.illegalGoodsDetail_door_iv);
        illegalGoodsDetail_houseType_tv = (TextView) headView.findViewById(R.id.illegalGoodsDetail_houseType_tv);
        illegalGoodsDetail_liveArea_tv = (TextView) headView.findViewById(R.id.illegalGoodsDetail_liveArea_tv);
        illegalGoodsDetail_flat_tv = (TextView) headView.findViewById(R.id.illegalGoodsDetail_flat_tv);
        noData = (LinearLayout) headView.findViewById(R.id.noData);
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IllegalGoodsDetailActivity.this, IllegalGoodsRegisterGoodsActivity.class);
                intent.putExtra("roomId", roomId);
                intent.putExtra("roomName", roomName);
                intent.putExtra("flatId", flatId);
                intent.putExtra("flatName", flatName);
                intent.putExtra("floorId", floorId);
                intent.putExtra("floorName", floorName);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // With the header in place, adapter positions are offset by one from list indexes, which
        // the click handler below accounts for.
        adapter.addHeadView(headView);
        adapter.setOncLick(new BorrowKeyDetailLVAdapter.OncLick() {
            @Override
            public void detail(int position) {
                Intent intent = new Intent(IllegalGoodsDetailActivity.this, IllegalGoodsGoodsInfoActivity.class);
                // position 0 is the header view
                intent.putExtra("goodsId", list.get(position - 1).getId());
                intent.putExtra("canEdit", true);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // These two requests are independent: the room header and the first page of goods can
        // arrive in either order.
        getRoomInfoData();
        getData();
    }

    //获取房间信息
    private void getRoomInfoData() {
        Map<String, String> params = new HashMap<>();
        // Values go as strings because the request parameter map is String to String.
        params.put("token", AccountsHelper.with(this).getTOKEN());
        params.put("id", roomId + "");
        OkHttpManager.getInstance().postRequest("https://admin.apartment.example/school/room/findOneById", new mCallBack<BorrowKeyRoomDetailBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, BorrowKeyRoomDetailBean result) {
                super.onSuccess(call, response, result);
                // Each header field is read from the reply's entity; the labels are prefixed with
                // fixed Chinese captions.
                illegalGoodsDetail_door_iv.setRoomNumber(result.getParam().getEntity().getName());
                illegalGoodsDetail_liveArea_tv.setText("生活区:" + result.getParam().getEntity().getSchoolLiveAreaName());
                illegalGoodsDetail_houseType_tv.setText("户型:" + result.getParam().getEntity().getTypeName());
                illegalGoodsDetail_flat_tv.setText("楼栋:" + result.getParam().getEntity().getSchoolFlatName());
            }
        }, params);
    }

    private void getData() {
        // When no further page exists, this returns without a request but still stops the refresh
        // spinner, because the refresh path also ends here.
        if (pageNum > totalPage) {
            swipe.setRefreshing(false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", AccountsHelper.with(this).getTOKEN());
        params.put("schoolRoomId", roomId + "");
        // The page size is fixed at 20 rows; totalPage from the reply is computed by the server
        // against this size.
        params.put("page.pageSize", "20");
        params.put("page.pageNum", String.valueOf(pageNum));
        OkHttpManager.getInstance().postRequest("https://admin.apartment.example/apartmentPeccancyGoodsBook/findPage", new mCallBack<IllegalGoodsUnclaimedGoodsBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // The rollback never goes below 1, so a failed first page leaves pageNum at 1 for
                // the next refresh.
                if (pageNum > 1) {
                    pageNum--;
                }
                swipe.setRefreshing(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, IllegalGoodsUnclaimedGoodsBean result) {
                super.onSuccess(call, response, result);
                // If the reply carries no page object, totalPage keeps its previous value.
                if (result.getParam().getPage() != null) {
                    totalPage = result.getParam().getPage().getTotalPage();
                }
                // The placeholder's visibility follows only the latest response. For example, page
                // 1 with 0 rows shows noData, and a page with rows hides it and appends them.
                if (result.getParam().getPage() != null && result.getParam().getPage().getRows().size() > 0) {
                    noData.setVisibility(View.GONE);
                    list.addAll(result.getParam().getPage().getRows());
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(false);
            }
        }, params);
    }


    /**
     * Delivery on the main thread lets the handler clear the list and notify the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only type 8 triggers the same reset-and-reload as pull-to-refresh; events of every other
        // type are ignored.
        if (event.getType() == 8) {
            pageNum = 1;
            totalPage = 1;
            list.clear();
            adapter.notifyDataSetChanged();
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in onCreate; without it the bus would keep a
        // reference to the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

}
