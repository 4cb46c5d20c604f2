/*
 * Adapter for the floor pane: each floor group is a header row and its rooms are child rows, and
 * the base class maps every adapter position to a group and child index through mIndexMap. Binding
 * colours headers by expanded state and rooms by selection and by whether they count as inspected.
 * In history mode that means an upload record exists for the room; in daily mode it means a stored
 * room status time matches the current day, week or month of the patrol's cycle. Tapping a header
 * opens or closes it, while tapping a room reports it to the activity and makes it the only
 * selected room. onNext moves that selection to a given position and reports it the same way.
 */
package com.belvatia.hqb.baseActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.db.FindByMarkIdBeanDao;
import com.belvatia.hqb.db.RoomStatusDao;
import com.belvatia.hqb.expandRecyclerview.RecyclerExpandBaseAdapter;
import com.belvatia.hqb.javabeans.ExpandGroupItemEntity;
import com.belvatia.hqb.javabeans.FindByMarkIdBean;
import com.belvatia.hqb.javabeans.RoomStatus;
import com.belvatia.hqb.javabeans.RoomsBean;
import com.belvatia.hqb.javabeans.checkRoomUpload;
import com.belvatia.hqb.upload.checkRoomUploadHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.TimeUtils;
import com.belvatia.hqb.utils.ToastUtils;

import java.util.HashMap;

public class FloorAdapter extends RecyclerExpandBaseAdapter<String, RoomsBean, FloorAdapter.viewholder> {

    private onClick mOnClick;
    private int TYPE;
    private Context context;
    private int ApartmentMarkId;

    /**
     * Current period strings keyed by cycle value: 0 day, 1 week, 2 month; filled in setTYPE.
     */
    private HashMap<Integer, String> CurrentTime = new HashMap<>();

    public void setApartmentMarkId(int apartmentMarkId) {
        ApartmentMarkId = apartmentMarkId;
    }

    //0:历史  //1:日常
    public void setTYPE(int TYPE, Context context) {
        // Must run before rooms are bound, since the history branch passes context to
        // checkRoomUploadHelper and the daily branch reads CurrentTime.
        this.TYPE = TYPE;
        this.context = context;
        CurrentTime.put(0, TimeUtils.getDayOfYear());
        CurrentTime.put(1, TimeUtils.getWeekOfYear());
        CurrentTime.put(2, TimeUtils.getMonthOfYear());
    }


    public interface onClick {
        void RoomClick(int position, RoomsBean data);
    }

    public void setOnItemClickListener(onClick mOnClick) {
        this.mOnClick = mOnClick;
    }


    @Override
    public viewholder onCreateViewHolder(ViewGroup viewGroup, int parentPosition) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_floor_item, viewGroup, false);
        return new viewholder(itemView);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        int groupPosition;
        int childPosition;
        // Type 0 is a floor header row; any other type is a room row.
        int type = getItemViewType(position);

        if (type == 0) {
            //父类
            groupPosition = mIndexMap.get(position).getGroupIndex();
            //依附于holder.itemView，可获取任意点击的数据，然后点击事件处理，item更新，可获取对应数据进行操作
            holder.itemView.setTag(mDataList.get(groupPosition));
            // Expanded headers use the light blue and collapsed ones the grey, for both the
            // background and the line.
            holder.rootView.setBackgroundColor(mDataList.get(groupPosition).isExpand() ? 0xffC3DCFF : 0xffE7EBF1);
            holder.line.setBackgroundColor(!mDataList.get(groupPosition).isExpand() ? 0xffE7EBF1 : 0xffC3DCFF);
            holder.name.setText(mDataList.get(groupPosition).getParent());
            holder.icon.setVisibility(View.GONE);
            holder.name.setTextColor(0xFF3B3D40);
        } else {
            //子类
            groupPosition = mIndexMap.get(position).getGroupIndex();
            childPosition = mIndexMap.get(position).getChildIndex();
            RoomsBean data = mDataList.get(groupPosition).getChildList().get(childPosition);
            //依附于holder.itemView，可获取任意点击的数据，然后点击事件处理，item更新，可获取对应数据进行操作
            holder.itemView.setTag(data);
            holder.line.setBackgroundColor(data.isSelect() ? 0xffFF9000 : 0xffffffff);
            holder.name.setText(data.getSchoolRoomName());
            // The icon appears only on the placeholder room created for a floor without rooms.
            holder.icon.setVisibility(data.isEmptyRoom() ? View.VISIBLE : View.GONE);

            if (TYPE == 0) {
                //历史巡宿
                checkRoomUpload checkRoomUpload = checkRoomUploadHelper.with(context).getIsCanSave((int) (long) data.getSchoolRoomId());
                holder.name.setTextColor(checkRoomUpload == null ? 0xff3B3D40 : 0xff01BC73);
            } else if (TYPE == 1) {
                //日常巡宿
                FindByMarkIdBean findByMarkIdBean = GeeseApplicationUtils.getDaoSession().getFindByMarkIdBeanDao().queryBuilder()
                        .where(FindByMarkIdBeanDao.Properties.ApartmentMarkId.eq(ApartmentMarkId)).list().get(0);
                // The cycle chooses which CurrentTime period a room status must match.
                int cycle = findByMarkIdBean.getCycle();//获取巡宿周期

                // Status rows are keyed "<roomId>_<markId>", so room 105 under mark 7 is looked up
                // as "105_7".
                RoomStatus roomStatus = GeeseApplicationUtils.getDaoSession().getRoomStatusDao().queryBuilder().where(RoomStatusDao.Properties.Tag.eq(data.getSchoolRoomId().longValue() + "_" + ApartmentMarkId)).unique();

                boolean isCurrent = false;
                if (null != roomStatus) {
                    // For a cycle outside 0 to 2 the map lookup gives null and equals returns
                    // false, so the room stays grey.
                    if (roomStatus.getTime().equals(CurrentTime.get(cycle))) {
                        //已经巡宿的房间
                        isCurrent = true;
                    }
                }

                holder.name.setTextColor(isCurrent ? 0xff01BC73 : 0xff3B3D40);

            } else {
                // With any TYPE other than 0 or 1, every room is drawn grey.
                holder.name.setTextColor(0xFF3B3D40);
            }

        }
    }


    // 内部类
    class viewholder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        ImageView icon;
        TextView name;
        View line;

        public viewholder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.rootView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            line = itemView.findViewById(R.id.line);

            //设置item的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in onBindViewHolder holds the group entity for a header and the
                    // RoomsBean for a room.
                    if (getItemViewType() == 0) {
                        //父
                        ExpandGroupItemEntity<String, RoomsBean> data = (ExpandGroupItemEntity<String, RoomsBean>) v.getTag();
                        data.setExpand(!data.isExpand());
                        // Redraws every row so the rooms of the toggled floor appear or disappear.
                        notifyDataSetChanged();
                    } else {
                        //子
                        RoomsBean data = (RoomsBean) v.getTag();
                        // The activity is told before the selection flags change, and it receives
                        // the layout position of the tapped row.
                        mOnClick.RoomClick(getLayoutPosition(), data);
                        int groupPosition = mIndexMap.get(getLayoutPosition()).getGroupIndex();
                        int childPosition = mIndexMap.get(getLayoutPosition()).getChildIndex();

                        // Walks every room on every floor so that only the tapped room stays
                        // selected; this also clears a selection left on another floor.
                        for (int i = 0; i < mDataList.size(); i++) {
                            for (int j = 0; j < mDataList.get(i).getChildList().size(); j++) {
                                if (groupPosition == i && childPosition == j) {
                                    mDataList.get(i).getChildList().get(j).setSelect(true);
                                } else {
                                    mDataList.get(i).getChildList().get(j).setSelect(false);
                                }
                            }
                        }

                        notifyDataSetChanged();

                    }
                }
            });
        }
    }


    /**
     * Takes an adapter position, not a child index; FlatTreeBaseActivity passes the current room's
     * position plus one.
     */
    public void onNext(int currentRoomPosition) {
        // A child index of -1 marks a floor header, and a position past the last row has no index:
        // either way there is no next room on this floor.
        if (mIndexMap.get(currentRoomPosition) == null || mIndexMap.get(currentRoomPosition).getChildIndex() == -1) {
            //不存在下一间了
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, "已保存，但是本层楼没有下一间了");
            return;
        }
        // Selects the target exactly as a tap would, clearing every other room on every floor.
        int groupPosition = mIndexMap.get(currentRoomPosition).getGroupIndex();
        int childPosition = mIndexMap.get(currentRoomPosition).getChildIndex();
        for (int i = 0; i < mDataList.size(); i++) {
            for (int j = 0; j < mDataList.get(i).getChildList().size(); j++) {
                if (groupPosition == i && childPosition == j) {
                    mDataList.get(i).getChildList().get(j).setSelect(true);
                } else {
                    mDataList.get(i).getChildList().get(j).setSelect(false);
                }
            }
        }

        notifyDataSetChanged();
        RoomsBean data = mDataList.get(groupPosition).getChildList().get(childPosition);
        // Reporting the new position lets the activity store it, so repeated NextRoom calls keep
        // walking down the floor until they reach a header or the end of the list.
        mOnClick.RoomClick(currentRoomPosition, data);
    }
}
