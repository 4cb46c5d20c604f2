/*
 * Shows one room's key-borrowing records as a paged list, with a header above them that describes
 * the room. onCreate reads the room id and edit flag from the intent, adds the header as the
 * adapter's first row, and then starts the room-info request and the first page request. getData
 * appends twenty rows per page to the shared list. Scrolling to the end advances the page, while
 * swipe-to-refresh or a type-7 MessageEvent restarts from page one. loadGeneration tags each
 * request so that replies from before a restart are dropped, and tapping a row opens that record's
 * detail screen.
 */
package com.belvatia.hqb.uis.borrow_key;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.BorrowKeyDetailLVAdapter;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.RecyclerviewOnScrollListener;
import com.belvatia.hqb.beans.borrowkey.BorrowKeyRoomDetailBean;
import com.belvatia.hqb.beans.record.BorrowKeyRecordDetailKeyBean;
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

public class BorrowKeyRoomDetailActivity extends BaseBackActivity {
	/**
	 * Backing list shared with the adapter, filled in page order. The header sits ahead of these
	 * rows, so adapter position p maps to list index p - 1.
	 */
	private List<BorrowKeyRecordDetailKeyBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
	private BorrowKeyDetailLVAdapter adapter;

	private RecyclerView recyclerView;
	private int roomID;
	private DoorWithNumberWidget illegalGoodsDetail_door_iv;
	private TextView illegalGoodsDetail_houseType_tv;
	private TextView illegalGoodsDetail_liveArea_tv;
	private TextView illegalGoodsDetail_flat_tv;
	private boolean canEdit;
	private SwipeRefreshLayout swipe;
	/**
	 * Starting both pageNum and totalPage at 1 lets the first request pass the pageNum <=
	 * totalPage guard in getData.
	 */
	private int pageNum = 1;
	private int totalPage = 1;
	/**
	 * Incremented on every restart. A reply whose captured generation differs from this value is
	 * stale.
	 */
	private int loadGeneration;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_nostudent);
		enableBack(true, "学生借钥匙");
		EventBus.getDefault().register(this);
		canEdit = getIntent().getBooleanExtra("canEdit", true);
		roomID = getIntent().getIntExtra("roomId", 0);
		swipe = findViewById(R.id.swipe);
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNum = 1;
				totalPage = 1;
				// The generation is bumped before clearing, so a request still in flight for the
				// old list is ignored when it answers and cannot add its rows to the fresh list.
				loadGeneration++;
				list.clear();
				adapter.notifyDataSetChanged();
				getData();
			}
		});
		recyclerView = findViewById(R.id.recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		recyclerView.addOnScrollListener(new RecyclerviewOnScrollListener() {
			@Override
			public void onLoadMore() {
				// This may run past the last page. For example, with totalPage 3, pageNum becomes
				// 4 and the guard in getData only stops the spinner; pageNum keeps growing on
				// later scrolls but never passes the guard.
				pageNum++;
				getData();
			}
		});
		adapter = new BorrowKeyDetailLVAdapter(list, canEdit, this);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_borrow_key_room_detail, recyclerView, false);
		illegalGoodsDetail_door_iv = view.findViewById(R.id.illegalGoodsDetail_door_iv);
		illegalGoodsDetail_houseType_tv = view.findViewById(R.id.illegalGoodsDetail_houseType_tv);
		illegalGoodsDetail_liveArea_tv = view.findViewById(R.id.illegalGoodsDetail_liveArea_tv);
		illegalGoodsDetail_flat_tv = view.findViewById(R.id.illegalGoodsDetail_flat_tv);
		adapter.addHeadView(view);
		adapter.setOncLick(new BorrowKeyDetailLVAdapter.OncLick() {
			@Override
			public void detail(int position) {
				Intent intent = new Intent(BorrowKeyRoomDetailActivity.this, BorrowKeySpecificDetailActivity.class);
				// The header occupies adapter position 0, so tapping position 1 opens list.get(0).
				intent.putExtra("keyId", list.get(position - 1).getId());
				// A record is editable only when this screen is editable and the record's status
				// is false.
				intent.putExtra("canEdit", canEdit && !list.get(position - 1).isStatus());
				startActivityForResult(intent, 0);
			}
		});
		recyclerView.setAdapter(adapter);
		// The two requests are independent because room info fills only the header views, so their
		// replies may arrive in either order.
		getRoomInfoData();
		getData();
	}

	private void getRoomInfoData() {
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("token", AccountsHelper.with(this).getTOKEN());
		paramMap.put("id", roomID + "");
		OkHttpManager.getInstance().postRequest("https://admin.apartment.example/school/room/findOneById", new mCallBack<BorrowKeyRoomDetailBean>() {
			@Override
			protected void onFailure(Call call, IOException e) {
				super.onFailure(call, e);
			}

			@Override
			protected void onSuccess(Call call, Response response, BorrowKeyRoomDetailBean entity) {
				super.onSuccess(call, response, entity);
				illegalGoodsDetail_door_iv.setRoomNumber(entity.getParam().getEntity().getName());
				illegalGoodsDetail_liveArea_tv.setText("生活区:" + entity.getParam().getEntity().getSchoolLiveAreaName());
				illegalGoodsDetail_houseType_tv.setText("户型:" + entity.getParam().getEntity().getTypeName());
				illegalGoodsDetail_flat_tv.setText("楼栋:" + entity.getParam().getEntity().getSchoolFlatName());
			}
		}, paramMap);
	}

	private void getData() {
		if (pageNum <= totalPage) {
			Map<String, String> paramMap = new HashMap<>(16);
			paramMap.put("token", AccountsHelper.with(this).getTOKEN());
			paramMap.put("schoolRoomId", "" + roomID);
			paramMap.put("page.pageNum", String.valueOf(pageNum));
			paramMap.put("page.pageSize", "20");
			// The generation and page are captured per request so the callbacks can tell whether
			// this reply still belongs to the current list.
			final int generation = loadGeneration;
			final int requestedPage = pageNum;
			OkHttpManager.getInstance().postRequest("https://admin.apartment.example/apartment/borrowKeyRecord/findPageByUserId", new mCallBack<BorrowKeyRecordDetailKeyBean>() {
				@Override
				protected void onFailure(Call call, IOException e) {
					super.onFailure(call, e);
					// A failed load-more steps pageNum back so the next scroll retries the same
					// page: a failure on page 3 sets pageNum to 2, and the next onLoadMore asks
					// for 3 again. Page-1 failures and stale failures leave pageNum alone, but the
					// spinner still stops.
					if (generation == loadGeneration && requestedPage > 1) {
						pageNum = requestedPage - 1;
					}
					swipe.setRefreshing(false);
				}

				@Override
				protected void onSuccess(Call call, Response response, BorrowKeyRecordDetailKeyBean beanBase) {
					super.onSuccess(call, response, beanBase);
					if (generation != loadGeneration) {
						// Returning here leaves the spinner to the newer request's reply.
						return;
					}
					if (beanBase.getParam().getPage() != null) {
						// totalPage is refreshed from every current reply, so a change in the
						// server's page count affects the guard on later scrolls.
						totalPage = beanBase.getParam().getPage().getTotalPage();
					}

					if (beanBase.getParam().getPage() != null && beanBase.getParam().getPage().getRows().size() > 0){
						list.addAll(beanBase.getParam().getPage().getRows());
					}

					// This runs even when the page is empty or missing, so the refresh spinner
					// always stops after a current reply.
					adapter.notifyDataSetChanged();
					swipe.setRefreshing(false);
				}
			}, paramMap);
		} else {
			swipe.setRefreshing(false);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(MessageEvent event) {
		// BorrowKeySpecificDetailActivity posts type 7 after a successful return. This performs
		// the same reset as swipe-to-refresh.
		if (event.getType() == 7) {
			pageNum = 1;
			totalPage = 1;
			loadGeneration++;
			list.clear();
			adapter.notifyDataSetChanged();
			getData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so the destroyed activity stops receiving
		// events.
		EventBus.getDefault().unregister(this);
	}

}
