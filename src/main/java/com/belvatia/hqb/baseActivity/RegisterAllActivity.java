/*
 * Lists the beds and occupants of a room picked in the flat/room tree that FlatTreeBaseActivity
 * supplies. A room click posts the login token and schoolRoomId to the server, and the reply
 * refills the list that RegisterMoreAdapter displays. Tapping a row hands the incoming "type",
 * reportWay 2 and that row's userId to SelectModeIntent, which opens the matching detail screen.
 * The activity stays registered on EventBus from onCreate until onDestroy: a MessageEvent of type
 * 11 reloads the last room, and a CloseActivity naming this class finishes it.
 */
package com.belvatia.hqb.baseActivity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.CloseActivity;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.RoomsBean;
import com.belvatia.hqb.javabeans.findBedInfoBySchoolRoomID;
import com.belvatia.hqb.marking.DormScoreAdapter;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.register.RegisterMoreAdapter;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogHelper;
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

public class RegisterAllActivity extends FlatTreeBaseActivity {

    private RecyclerView recyclerView;
    private RegisterMoreAdapter adapter;
    /**
     * Shared by the adapter and the network callback, so it is only changed in place
     * (clear/addAll) and never reassigned; the adapter keeps reading the same list object.
     */
    private List<findBedInfoBySchoolRoomID>list = new ArrayList<>();
    //房间id
    private int roomID;
    /**
     * Mode code from the launching intent's "type" extra (defaults to 0,
     * SelectModeActivity.REGISTER); it decides which detail screen a row click opens.
     */
    private int TYPE = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_all);
        enableBack(true,"全部查询");
        // Registered here and unregistered in onDestroy, so refresh and close events only reach a
        // live activity.
        EventBus.getDefault().register(this);
        TYPE = getIntent().getIntExtra("type",0);
        recyclerView = findViewById(R.id.data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RegisterMoreAdapter(list, this);
        adapter.setOnItemClickListener(new DormScoreAdapter.onClick() {
            @Override
            public void click(int position) {
                // position indexes the shared list, so the row must still be in it; reportWay 2 is
                // passed for every row opened from this screen.
                SelectModeIntent.with(RegisterAllActivity.this).startIntent(TYPE,2,list.get(position).getUserId());
            }
        });
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void FlatClick(int position, String flat) {
        super.FlatClick(position, flat);
        // The adapter is created only in onCreate, so a flat click that arrives before then does
        // nothing; after that, choosing a new flat empties the list so beds from the previous room
        // are not shown.
        if(adapter == null)return;
        list.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     *  @说明 文件树的点击事件
     *  @参数  position 点击的第几组数据
     */
    @Override
    public void RoomClick(int position, RoomsBean xiangqingBean1) {
        super.RoomClick(position, xiangqingBean1);
        // -1 marks a tree entry with no real room; it sends no request and keeps the previous
        // roomID.
        if(xiangqingBean1.getSchoolRoomId() == -1)return;
        // Stored so a later MessageEvent of type 11 can reload the same room.
        roomID = (int) (long) xiangqingBean1.getSchoolRoomId();
        getRoom((int) (long) xiangqingBean1.getSchoolRoomId());
    }

    private void getRoom(int schoolRoomId){
        // When the network is unavailable, it shows a toast and sends no request, so the list
        // keeps its current contents.
        if(!NetUtils.isNetEnable(this)) {
            ToastUtils.showToastMiddle(this, 2, getResources().getString(R.string.net_fail));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("schoolRoomId",""+schoolRoomId);
        OkHttpManager.getInstance().postRequest("https://admin.dorm-service.example/user/findBedInfoBySchoolRoomId", new mCallBack<ResponseEntity<Params<findBedInfoBySchoolRoomID>> >(){
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<findBedInfoBySchoolRoomID>> paramsResponseEntity) {
                super.onSuccess(call, response, paramsResponseEntity);
                // Clearing first makes a reload of the same room replace the rows instead of
                // appending them; a null or empty result leaves the list empty and shows a dialog
                // instead.
                list.clear();
                if(paramsResponseEntity.getParam() != null && paramsResponseEntity.getParam().getList() != null && paramsResponseEntity.getParam().getList().size()>0){
                    list.addAll(paramsResponseEntity.getParam().getList());
                }else {
                    DialogHelper.with(RegisterAllActivity.this).setMessage("空空如也！").buildResult(2);
                }
                adapter.notifyDataSetChanged();
            }
        }, map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CloseActivity activity){
        if(activity.canClose("RegisterAllActivity")){
            finish();
        }
    }

    /**
     *  @说明 发出去一个EventBus，然后在这接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
       // Only type 11 triggers a reload, using the last clicked roomID (0 if no room has been
       // clicked yet).
       if(messageEvent.getType() == 11){
           getRoom(roomID);
       }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
