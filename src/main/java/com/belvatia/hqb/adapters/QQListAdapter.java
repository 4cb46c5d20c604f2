/*
 * Backs an expandable list of groups and their child rows, with a floating group header drawn by
 * QQListView. The list widget calls getQQHeaderState and configureQQHeader to decide how to draw
 * that header, and it stores and reads each group's click state through setGroupClickStatus and
 * getGroupClickStatus. getChildView tints the child picked with setPindex and setCindex and shows
 * an icon when the row's "count" is "0". Only inside MarkingActivity, it also colours a room as
 * recorded when its stored RoomStatus time equals the day, week or month string taken when the
 * adapter was built.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.db.FindByMarkIdBeanDao;
import com.belvatia.hqb.db.RoomStatusDao;
import com.belvatia.hqb.javabeans.FindByMarkIdBean;
import com.belvatia.hqb.javabeans.RoomStatus;
import com.belvatia.hqb.marking.MarkingActivity;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.TimeUtils;
import com.belvatia.hqb.widgets.QQListView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QQListAdapter extends SimpleExpandableListAdapter implements QQListView.QQHeaderAdapter {

	private List<? extends Map<String, ?>> mGroupList;
	private List<? extends List<? extends Map<String, ?>>> mChildList;
	private Context mContext;
	private QQListView mQQListView;

	/**
	 * mCIndex starts at -1, so no child is highlighted until setCindex is called; group 0 is the
	 * default.
	 */
	private int mCIndex = -1, mPIndex = 0;

	private RoomStatusDao roomStatusDao;
	private FindByMarkIdBeanDao findByMarkIdBeanDao;
	/**
	 * Keys are the plan cycle codes read in getChildView: 0 holds the day-of-year string, 1 the
	 * week and 2 the month. They are filled once in the constructor and do not change while the
	 * adapter lives.
	 */
	private HashMap<Integer,String> CurrentTime = new HashMap<Integer, String>();

	public QQListAdapter(Context context, QQListView qqListView, List<? extends Map<String, ?>> groupData, int groupLayout,
	                     String[] groupFrom, int[] groupTo, List<? extends List<? extends Map<String, ?>>> childData,
	                     int childLayout, String[] childFrom, int[] childTo) {
		super(context, groupData, groupLayout, groupFrom, groupTo, childData, childLayout, childFrom,
				childTo);
		this.mContext = context;
		this.mQQListView = qqListView;
		this.mGroupList = groupData;
		this.mChildList = childData;
		CurrentTime.put(0,TimeUtils.getDayOfYear());
		CurrentTime.put(1,TimeUtils.getWeekOfYear());
		CurrentTime.put(2,TimeUtils.getMonthOfYear());
		//初始化数据库
		findByMarkIdBeanDao = GeeseApplicationUtils.getDaoSession().getFindByMarkIdBeanDao();
		// Both DAOs come from the application's shared session and are queried on every child bind
		// inside MarkingActivity.
		roomStatusDao = GeeseApplicationUtils.getDaoSession().getRoomStatusDao();
	}

	public void setPindex(int pIndex) {
		this.mPIndex = pIndex;
	}

	public void setCindex(int cIndex) {
		this.mCIndex = cIndex;
	}

	/**
	 * Replaces only the list that getChildView reads for "count", "roomId" and "ApartmentMarkId".
	 * The superclass keeps the child data given to the constructor and still uses it for child
	 * counts and text binding.
	 */
	public void setChildData(List<? extends List<? extends Map<String, ?>>> childData) {
		this.mChildList = childData;
	}

	//返回悬浮头部的状态（0：隐藏；1：显示；2：被推上去）
	@Override
	public int getQQHeaderState(int groupPosition, int childPosition) {

		// Example: a group with 4 children gives 2 (header pushed up) at child 3, 0 on the row of
		// a collapsed group (childPosition -1), and 1 otherwise.
		final int childCount = getChildrenCount(groupPosition);
		if (childPosition == childCount - 1) {
			return 2;
		} else if (childPosition == -1 && !mQQListView.isGroupExpanded(groupPosition)) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public void configureQQHeader(View header, int groupPosition, int childPosition, int alpha) {
		// The header shows the value under the group map's "group" key.
		Map<String, String> groupData = (Map<String, String>) getGroup(groupPosition);
		TextView tvTitle = header.findViewById(R.id.flatRoom_floor_tv);
		tvTitle.setText(groupData.get("group"));
	}

	/**
	 * Groups never passed to setGroupClickStatus report 0.
	 */
	private HashMap<Integer, Integer> groupStatusMap = new HashMap<>();

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		if (groupStatusMap.containsKey(groupPosition)) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.flat_room_group_layout, null);
		}

		TextView tv = convertView.findViewById(R.id.flatRoom_floor_tv);
		//设置标题背景
		if (isExpanded) {
			// The colour is set on every bind, so a recycled view never keeps the colour of its
			// previous expanded state.
			tv.setBackgroundColor(mContext.getResources().getColor(R.color.color_flat_room_header_bg));
		} else {
			tv.setBackgroundColor(mContext.getResources().getColor(R.color.color_flat_room_initial));

		}

		// Because convertView is non-null here, the superclass reuses this inflated layout instead
		// of inflating its own groupLayout, and only binds the groupFrom values into it.
		return super.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
	                         ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.flat_room_child_layout, null);
		}
		//设置单个子项目的状态颜色
		TextView mTv = view.findViewById(R.id.flatRoom_child_tv);
		ImageView mIv = view.findViewById(R.id.flatRoom_child_iv);
		// The value is compared through toString, so both the string "0" and the integer 0 show
		// the icon.
		if ("0".equals(mChildList.get(groupPosition).get(childPosition).get("count").toString())) {
			mIv.setVisibility(View.VISIBLE);
		} else {
			mIv.setVisibility(View.GONE);
		}
		//点击子项改变背景
		if (mPIndex == groupPosition && mCIndex == childPosition) {
			//设置列表背景
			mTv.setBackgroundResource(R.drawable.flat_room_childs_choosed);
		} else {
			// Every other child is reset to white, because recycled views would otherwise keep the
			// chosen background.
			mTv.setBackgroundResource(R.color.colorWhite);
		}
		//判断子项当期是否抄表
		boolean isRecord = false;
		String date = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
		//抄表执行判断，其他忽略
		if (mContext instanceof MarkingActivity) {
			//获取房间的唯一标识
			String roomId = mChildList.get(groupPosition).get(childPosition).get("roomId").toString();
			//获取当前抄表计划的唯一标识
			String mark_id = mChildList.get(groupPosition).get(childPosition).get("ApartmentMarkId").toString();
			//查询抄表计划，获取抄表周期
			List<FindByMarkIdBean> markIdBeanList = findByMarkIdBeanDao.queryBuilder()
					.where(FindByMarkIdBeanDao.Properties.ApartmentMarkId.eq(mark_id)).list();
			// The plan's cycle selects the CurrentTime key; for example, cycle 1 compares the
			// stored time with the current week string.
			int cycleTwo = markIdBeanList.get(0).getCycle();
			//通过数据库条件查询抄表计划对应的时间以及房间Id，数据库封装类是RoomStatusDao
			RoomStatus roomStatus = roomStatusDao.queryBuilder()
					.where(RoomStatusDao.Properties.Tag.eq(roomId + "_" + mark_id)).unique();
			if (roomStatus != null) {
				String time=roomStatus.getTime();
				// A cycle outside 0 to 2 finds no entry in CurrentTime, so equals gets null and
				// the room counts as not recorded.
				if (time.equals(CurrentTime.get(cycleTwo))){
					isRecord = true;
				}
			}
		}
		if (isRecord) {
			mTv.setTextColor(mContext.getResources().getColor(R.color.colorGrass));
		} else {
			mTv.setTextColor(mContext.getResources().getColor(R.color.color_flat_room_graded_tv));
		}

		// The superclass binds childFrom values into this reused view after the colours above are
		// set.
		return super.getChildView(groupPosition, childPosition, isLastChild, view, parent);
	}
}
