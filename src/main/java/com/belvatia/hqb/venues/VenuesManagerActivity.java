/*
 * Lets the user pick a booking date and a contiguous run of time slots for one venue, then passes
 * the choice to the next screen. On create it reads the venue ID from the intent and fetches the
 * venue details. That response fills the header views, sets the maximum duration, builds the date
 * strip starting today and then fetches slots for the first date. Tapping a date selects it and
 * re-fetches slots, while tapping a slot whose flag is set either places a single anchor or checks
 * the range from the anchor to the tap. The next-step button posts the venue, checked date and
 * first and last checked slot as a sticky event and opens the step screen, and a message event of
 * type 13 closes this screen.
 */
package com.belvatia.hqb.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.VenuesById;
import com.belvatia.hqb.javabeans.VenuesDate;
import com.belvatia.hqb.javabeans.VenuesInsert;
import com.belvatia.hqb.javabeans.VenuesTime;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.GlideRoundTransform;
import com.belvatia.hqb.utils.TimeUtils;
import com.belvatia.hqb.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件描述：预约场馆时间管理
 */
public class VenuesManagerActivity extends BaseBackActivity {
    private RecyclerView dateRecyclerView, timeRecyclerView;
    private VenuesTimeAdapter dateAdapter, timeAdapter;
    private List<VenuesDate> dateList = new ArrayList<>();
    private List<VenuesTime.TimesBean> timeList = new ArrayList<>();
    /**
     * Counter for slot requests; each getTime call increments it and keeps its own value, so only
     * the newest response may fill timeList.
     */
    private int timeRequest = 0;
    private int ID;//场馆Id
    private String venuesName = "";//场馆名称
    /**
     * A value of 0 turns off the length check when extending a range and hides the duration label.
     */
    private int onceDuration = 0;//最长预约时间
    @Override
    protected void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.layout_venues_manager);
        enableBack(true, "场馆预约");
        EventBus.getDefault().register(this);
        dateRecyclerView = findViewById(R.id.dateList);
        timeRecyclerView = findViewById(R.id.timeList);
        // Falls back to 0 when the intent carries no "ID" extra, and that 0 is sent as the venue
        // id.
        ID = getIntent().getIntExtra("ID", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateRecyclerView.setLayoutManager(linearLayoutManager);
        dateAdapter = new VenuesTimeAdapter(dateList, this);
        dateAdapter.setItemClick(new VenuesTimeAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                // Single choice: only the tapped date stays checked, and the later next-step
                // button reads the date from that checked entry.
                for (int i = 0; i < dateList.size(); i++) {
                    dateList.get(i).setCheck(position == i);
                }
                dateAdapter.notifyDataSetChanged();
                getTime(dateList.get(position).getTime());
            }
        });
        dateRecyclerView.setAdapter(dateAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        timeRecyclerView.setLayoutManager(gridLayoutManager);
        timeAdapter = new VenuesTimeAdapter(timeList, this);
        timeAdapter.setItemClick(new VenuesTimeAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                // Taps on slots whose flag is false are ignored entirely, so they can never become
                // an anchor.
                if (timeList.get(position).isFlag()) {
                    int checkIndex = -1;
                    int checkCount = 0;
                    // Counts the checked slots and records the index of the last one, while
                    // clearing every mark, so nothing is checked after this loop.
                    for (int i = 0; i < timeList.size(); i++) {
                        if (timeList.get(i).isCheck()) {
                            checkCount++;
                            checkIndex = i;
                        }
                        timeList.get(i).setCheck(false);
                    }
                    // With exactly one prior check, the slots from that anchor to the tapped slot
                    // are checked, walking toward the tap. For example, anchor 2 and tap 5 give j
                    // = 2, 3, 4, 5, and anchor 5 and tap 2 give j = 5, 4, 3, 2. With zero or two
                    // or more prior checks, the tapped slot becomes the new single anchor.
                    if (checkCount == 1) {
                        for (int i = 0; i <= Math.abs(position - checkIndex); i++) {
                            int j;
                            if (position < checkIndex) {
                                j = checkIndex - i;
                            } else {
                                j = checkIndex + i;
                            }
                            // A slot with a false flag inside the range shows a toast, and init
                            // unchecks the whole anchor-to-tap range, so no slot stays checked.
                            if (!timeList.get(j).isFlag()) {
                                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "选择时间段已被占用");
                                init(position, checkIndex);
                                break;
                            }
                            if (onceDuration != 0) {
                                // The step count is compared with the duration divided by 30. For
                                // example, with onceDuration 90 the limit is 3, so steps 0 to 3
                                // are checked and the walk stops at step 4 with a toast; the slots
                                // already checked in this walk stay checked.
                                if (i > onceDuration / 30) {
                                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "选择时间段超过最长预约时间");
                                    break;
                                }
                            }
                            timeList.get(j).setCheck(true);
                        }
                    } else {
                        timeList.get(position).setCheck(true);
                    }
                    timeAdapter.notifyDataSetChanged();
                }
            }
        });
        timeRecyclerView.setAdapter(timeAdapter);
        getVenuesData();
        findViewById(R.id.nextStep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> times = new ArrayList<>();
                for (int i = 0; i < timeList.size(); i++) {
                    if (timeList.get(i).isCheck()) {
                        times.add(i);
                    }
                }
                // At least two checked slots are needed, because the first and last checked slots
                // become the start and end times.
                if (times.size() < 2) {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请选择正确的时间段");
                    return;
                }
                VenuesInsert venuesInsert = new VenuesInsert();
                venuesInsert.setVenuesId(ID + "");//场馆id
                // The first checked date is used; if none is checked, no appointment date is set.
                for (int i = 0; i < dateList.size(); i++) {
                    if (dateList.get(i).isCheck()) {
                        venuesInsert.setAppointmentTime(dateList.get(i).getTime());//预约日期
                        break;
                    }
                }
                // Start and end come from the lowest and highest checked indexes, because times is
                // filled in ascending order.
                venuesInsert.setStartTime(timeList.get(times.get(0)).getTime());//预约时段开始
                venuesInsert.setEndTime(timeList.get(times.get(times.size() - 1)).getTime());//预约时段结束
                venuesInsert.setVenuesName(venuesName);
                // Posted sticky so the step screen can receive it even if it registers after this
                // post.
                EventBus.getDefault().postSticky(venuesInsert);
                Intent intent = new Intent(VenuesManagerActivity.this, VenuesStepActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Unchecks every slot from checkIndex to position inclusive, in either direction, using the
     * same walk as the range selection.
     */
    private void init(int position, int checkIndex) {
        for (int i = 0; i <= Math.abs(position - checkIndex); i++) {
            int j;
            if (position < checkIndex) {
                j = checkIndex - i;
            } else {
                j = checkIndex + i;
            }
            timeList.get(j).setCheck(false);
        }
    }

    //获取场馆信息
    private void getVenuesData() {
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", ID + "");
        OkHttpManager.getInstance().postRequest("https://admin.venues-app.example/venues/findById", new mCallBack<ResponseEntity<Param<VenuesById>>>() {

            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Param<VenuesById>> param) {
                super.onSuccess(call, response, param);
                // A null entity returns before anything is filled in, so the date strip stays
                // empty and no slot request is made.
                if (param.getParam().getEntity() == null) {
                    return;
                }
                RequestOptions options = new RequestOptions();
                options = options.transform(new GlideRoundTransform(VenuesManagerActivity.this, 5));
                Glide.with(VenuesManagerActivity.this).load(param.getParam().getEntity().getCoverImgUrl()).apply(options).into((ImageView) findViewById(R.id.img));
                venuesName = param.getParam().getEntity().getVenuesName();
                onceDuration = param.getParam().getEntity().getOnceDuration();
                ((TextView) findViewById(R.id.name)).setText("场馆：" + param.getParam().getEntity().getVenuesName());
                ((TextView) findViewById(R.id.address)).setText("地址：" + param.getParam().getEntity().getAddress());
                ((TextView) findViewById(R.id.phone)).setText("电话：" + param.getParam().getEntity().getPhone());
                ((TextView) findViewById(R.id.note)).setText("注意事项：" + param.getParam().getEntity().getRemark());
                if (param.getParam().getEntity().getOnceDuration() == 0) {
                    findViewById(R.id.onceDuration).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.onceDuration).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.onceDuration)).setText("单次最长预约时长：" + param.getParam().getEntity().getOnceDuration() + "分钟");
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // Builds advanceDay entries: the first keeps today and each later one moves the
                // calendar forward one day. With advanceDay 3 the entries are today, tomorrow and
                // the day after. Calendar's default lenient mode rolls day 32 into the next month.
                for (int i = 0; i < param.getParam().getEntity().getAdvanceDay(); i++) {
                    VenuesDate venuesDate = new VenuesDate();
                    calendar.set(Calendar.DATE, i == 0 ? calendar.get(Calendar.DATE) : calendar.get(Calendar.DATE) + 1);
                    venuesDate.setDate(TimeUtils.getVenuesDate(calendar.getTime()));
                    venuesDate.setCheck(i == 0);
                    venuesDate.setTime(TimeUtils.getDate(calendar.getTime()));
                    dateList.add(venuesDate);
                }
                dateAdapter.notifyDataSetChanged();
                // Loads slots for the first date, which is the one checked at i == 0.
                if (!dateList.isEmpty()) {
                    getTime(dateList.get(0).getTime());
                }
                // The venue details are also posted sticky for screens opened later.
                EventBus.getDefault().postSticky(param.getParam().getEntity());
            }
        }, map);
    }

    //获取时间段
    private void getTime(String data) {
        // Clearing and refreshing at once keeps the slots of the previous date from being shown or
        // tapped while the new request is in flight.
        timeList.clear();
        timeAdapter.notifyDataSetChanged();
        final int request = ++timeRequest;
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("venuesId", ID + "");//场馆ID
        map.put("appointmentTime", data + "");
        OkHttpManager.getInstance().postRequest("https://admin.venues-app.example/venuesAppointment/findUnDoByVenuesId", new mCallBack<ResponseEntity<VenuesTime>>() {

            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<VenuesTime> param) {
                super.onSuccess(call, response, param);
                // A response whose number is no longer the latest is dropped, for example when the
                // user taps a second date before the first reply arrives.
                if (request != timeRequest) {
                    return;
                }
                timeList.clear();
                // A null or empty times list leaves the grid empty.
                if (param.getParam().getTimes() != null && param.getParam().getTimes().size() > 0) {
                    timeList.addAll(param.getParam().getTimes());
                }
                timeAdapter.notifyDataSetChanged();
            }
        }, map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getType()) {
            // Closes this screen when an event of type 13 arrives; other types are ignored.
            case 13:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what onCreate registered, so the bus no longer delivers to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
