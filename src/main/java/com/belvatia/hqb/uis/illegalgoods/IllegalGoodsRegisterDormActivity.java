/*
 * Lets the user pick a building and then a room from the FlatTreeBaseActivity tree, and opens
 * IllegalGoodsDetailActivity for the chosen room. The flat id and name sent with the room come
 * from fields that FlatClick stores, so FlatClick must run before RoomClick. The activity finishes
 * itself when a CloseActivity event accepts its class name.
 */
package com.belvatia.hqb.uis.illegalgoods;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.FlatTreeBaseActivity;
import com.belvatia.hqb.javabeans.CloseActivity;
import com.belvatia.hqb.javabeans.RoomsBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IllegalGoodsRegisterDormActivity extends FlatTreeBaseActivity {

    /**
     * Set only in FlatClick. Until then the id is 0 and checkFlatName is null, and those are the
     * values a room click would send.
     */
    private int checkFlatID;
    private String checkFlatName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_nodata_view);
        enableBack(true, "添加违章物品");
        EventBus.getDefault().register(this);
    }

    @Override
    public void RoomClick(int position, RoomsBean roomsBean) {
        super.RoomClick(position, roomsBean);
        // A room whose id is -1 opens nothing; only the superclass handling runs.
        if (roomsBean.getSchoolRoomId() == -1) {
            return;
        }
        Intent intent1 = new Intent(IllegalGoodsRegisterDormActivity.this, IllegalGoodsDetailActivity.class);
        intent1.putExtra("flatId", checkFlatID);
        intent1.putExtra("flatName", checkFlatName);
        // Floor and room ids are unboxed with intValue() because the next screen receives them as
        // int extras.
        intent1.putExtra("floorId", roomsBean.getFloorID().intValue());
        intent1.putExtra("floorName", roomsBean.getFloorName());
        intent1.putExtra("roomId", roomsBean.getSchoolRoomId().intValue());
        intent1.putExtra("roomName", roomsBean.getSchoolRoomName());
        startActivity(intent1);
    }


    //选择楼栋
    @Override
    public void FlatClick(int flatId, String flatName) {
        super.FlatClick(flatId, flatName);
        checkFlatID = flatId;
        checkFlatName = flatName;
    }

    //由类名判断是否需要关闭当前activity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CloseActivity closeActivity) {
        // The event carries a class name string, and only a match with this one finishes the
        // activity.
        if (closeActivity.canClose("IllegalGoodsRegisterDormActivity")) {
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running when registration is not in place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
