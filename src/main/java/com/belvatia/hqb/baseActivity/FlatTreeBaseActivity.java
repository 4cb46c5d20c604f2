/*
 * Shows a two-pane picker: a vertical list of buildings loaded from the local database and, beside
 * it, a list of that building's floors whose rooms expand under each floor header. A subclass
 * supplies its own layout through setContentView, which nests it inside a shared frame together
 * with an overlay view. Picking a building rebuilds the floor groups from the floor and room
 * tables. Picking a room records its position and name and shows or hides the overlay. NextRoom
 * hands the recorded position to FloorAdapter so it can select the following row.
 */
package com.belvatia.hqb.baseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.db.BedsBeanDao;
import com.belvatia.hqb.db.BuildingBeanDao;
import com.belvatia.hqb.db.FloorsBeanDao;
import com.belvatia.hqb.db.RoomsBeanDao;
import com.belvatia.hqb.expandRecyclerview.PinnedHeaderItemDecoration;
import com.belvatia.hqb.expandRecyclerview.PinnedHeaderRecyclerView;
import com.belvatia.hqb.javabeans.BuildingBean;
import com.belvatia.hqb.javabeans.ExpandGroupItemEntity;
import com.belvatia.hqb.javabeans.FloorsBean;
import com.belvatia.hqb.javabeans.RoomsBean;
import com.belvatia.hqb.utils.Config;
import com.belvatia.hqb.utils.DialogHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;

import java.util.ArrayList;
import java.util.List;

public class FlatTreeBaseActivity extends BaseBackActivity implements FloorAdapter.onClick, FlatAdapter.onClick {

    /**
     * Id of the building last picked in FlatClick; calculateListFloor filters floors by it.
     */
    private int check_FlatID;
    private int check_FloorID;
    private int check_RoomID;

    private BuildingBeanDao buildingBeanDao;
    private FloorsBeanDao floorsBeanDao;
    private RoomsBeanDao roomsBeanDao;
    private BedsBeanDao bedsBeanDao;

    private FrameLayout container;//整个内容布局的容器
    /**
     * Overlay stacked over the subclass layout; it is a child of container whenever no real room
     * is selected.
     */
    private View noDadaView;

    private RecyclerView recyclerViewFlat;
    private PinnedHeaderRecyclerView recyclerViewFloor;
    private LinearLayoutManager mLayoutManager;
    private FloorAdapter floorAdapter;
    /**
     * Floor groups shared with floorAdapter through setData; FlatClick clears and refills this
     * same instance rather than replacing it.
     */
    private List<ExpandGroupItemEntity<String, RoomsBean>> list_floor = new ArrayList<>();

    /**
     * Both fields are read in setContentView and handed to floorAdapter, so a subclass must assign
     * them before it calls setContentView.
     */
    public int ApartmentMarkId;//巡宿编号
    public int TYPE = -1; //0:历史  //1:日常

    private int currentRoomPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView reads these DAOs, so a subclass has to call setContentView only after
        // this onCreate has run.
        buildingBeanDao = GeeseApplicationUtils.getDaoSession().getBuildingBeanDao();
        floorsBeanDao = GeeseApplicationUtils.getDaoSession().getFloorsBeanDao();
        roomsBeanDao = GeeseApplicationUtils.getDaoSession().getRoomsBeanDao();
        bedsBeanDao = GeeseApplicationUtils.getDaoSession().getBedsBeanDao();
    }


    @Override
    public void setContentView(int layoutResID) {
        // The shared frame becomes the real content view; the layout id passed in is inflated into
        // its container below.
        super.setContentView(getLayoutInflater().inflate(R.layout.layout_flat_tree_base, null));

        container = findViewById(R.id.fl_activity_child_container);
        View child = LayoutInflater.from(this).inflate(layoutResID, null);
        container.addView(child);
        // Added after the subclass layout so it is drawn on top of it; container then holds two
        // children, which RoomClick and FlatClick count on.
        noDadaView = LayoutInflater.from(this).inflate(R.layout.layout_nodata_view, null);
        container.addView(noDadaView);

        recyclerViewFlat = findViewById(R.id.flat);
        //默认垂直的
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFlat.setLayoutManager(linearLayoutManager);

        List<BuildingBean> list_building = buildingBeanDao.loadAll();

        // With no buildings a dialog is shown and setup stops here, leaving floorAdapter null;
        // NextRoom checks for that.
        if (null == list_building || list_building.size() == 0) {
            DialogHelper.with(this).setMessage("楼栋信息为空").buildResult(2);
            return;
        }

        FlatAdapter flatAdapter = new FlatAdapter(list_building, this);

        flatAdapter.setOnItemClickListener(this);
        recyclerViewFlat.setAdapter(flatAdapter);

        recyclerViewFloor = findViewById(R.id.floor);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFloor.setLayoutManager(mLayoutManager);

        //调用此方法，会自动添加悬浮色item的点击事件，滑到最顶部的item是悬浮的，
        //所以悬浮item的点击事件是对滑动到顶部的item的点击事件；
        recyclerViewFloor.addItemDecoration(new PinnedHeaderItemDecoration());

        recyclerViewFloor.setOnPinnedHeaderClickListener(new PinnedHeaderRecyclerView.OnPinnedHeaderClickListener() {
            @Override
            public void onPinnedHeaderClick(int position) {
                floorAdapter.switchExpand(position);

                //定位到点击的悬浮楼层
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        floorAdapter = new FloorAdapter();
        floorAdapter.setApartmentMarkId(ApartmentMarkId);
        floorAdapter.setTYPE(TYPE, this);
        floorAdapter.setOnItemClickListener(this);

        floorAdapter.setData(list_floor);
        recyclerViewFloor.setAdapter(floorAdapter);

        // Runs last, once floorAdapter is created and already holds list_floor.
        flatAdapter.init();
    }


    //计算楼层
    private void calculateListFloor() {
        // Appends to list_floor without clearing it first, so callers clear the list beforehand,
        // as FlatClick does.
        List<FloorsBean> floorsBeans = floorsBeanDao.queryBuilder().where(FloorsBeanDao.Properties.BuildID.eq(check_FlatID)).list();
        for (FloorsBean floorsBean : floorsBeans) {

            ExpandGroupItemEntity<String, RoomsBean> entity = new ExpandGroupItemEntity<>();
            entity.setExpand(false);
            entity.setParent(floorsBean.getSchoolFloorName());
            // The Long id is unboxed and then narrowed to int.
            entity.setmParentID((int) (long) floorsBean.getSchoolFloorId());

            List<RoomsBean> list_room = roomsBeanDao.queryBuilder().where(RoomsBeanDao.Properties.FloorID.eq(floorsBean.getSchoolFloorId())).list();
            // A floor without rooms still gets one placeholder child with room id -1, so its
            // header has a row to expand to; RoomClick treats id -1 as no room.
            if (null == list_room || list_room.size() == 0) {
                if (null == list_room) {
                    list_room = new ArrayList<>();
                }
                //如果没有房间，创建一个空房间
                RoomsBean roomsBean = new RoomsBean();
                roomsBean.setEmptyRoom(true);
                roomsBean.setSchoolRoomName("本层");
                roomsBean.setSchoolRoomId(-1L);
                roomsBean.setFloorID(floorsBean.getSchoolFloorId());
                roomsBean.setFloorName(floorsBean.getSchoolFloorName());
                list_room.add(roomsBean);
            }

            // Clears any earlier selection, since FloorAdapter draws a selected room with an
            // orange line.
            for (RoomsBean room : list_room) {
                room.setSelect(false);
            }
            entity.setChildList(list_room);
            list_floor.add(entity);
        }
    }

    @Override
    public void RoomClick(int position, RoomsBean data) {
        // Broadcasts the "edit.text.null" action before the room details change.
        Intent intent = new Intent();
        intent.setAction("edit.text.null");
        sendBroadcast(intent);

        Config.floorRoom = data.getSchoolRoomName();
        // Adapter position of the clicked row; NextRoom steps forward from it.
        currentRoomPosition = position;
        // A child count of 1 means only the subclass layout is present, so the overlay is added
        // back for the placeholder room and removed for a real one.
        if (data.getSchoolRoomId().intValue() == -1) {
            if (container.getChildCount() == 1) {
                container.addView(noDadaView);
            }
        } else {
            if (container.getChildCount() != 1) {
                container.removeView(noDadaView);
            }
        }


    }


    @Override
    public void FlatClick(int id, String FlatName) {
        this.check_FlatID = id;

        // The new floor groups all start collapsed with no room selected, so the overlay is shown
        // again until a room is picked.
        list_floor.clear();
        calculateListFloor();
        floorAdapter.setData(list_floor);

        if (container.getChildCount() == 1) {
            container.addView(noDadaView);
        }
    }

    public void NextRoom() {
        if (null != floorAdapter) {

            // Targets the row just below the current one; for a room at position 3 it asks for
            // position 4, and FloorAdapter refuses if that row is a floor header or does not
            // exist.
            floorAdapter.onNext(currentRoomPosition+1);
        }
    }
}
