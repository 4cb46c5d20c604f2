/*
 * Feeds a RecyclerView of stay records followed by exactly one footer row that reports paging
 * state. Each record row binds an avatar loaded with Glide through a rounded transform, labelled
 * name, phone, trimmed room and remark text, and a nested non-scrolling list of time slots served
 * by the inner ListViewAdapter. The caller drives the footer by calling setIsLoading with 0 to 3
 * and then notifying the adapter. resetData empties the record list.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.stayvacation.StayVacationDataBean;
import com.belvatia.hqb.utils.DialogUtils;
import com.belvatia.hqb.utils.GlideRoundTransform;
import com.belvatia.hqb.widgets.NonScrollListView;

import java.util.List;

/**
 * 留守证处理中adapter
 */
public class StayVacationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<StayVacationDataBean.ParamBean.PageBean.RowsBean> mList;
    /**
     * Handoff slot: it is set just before each ListViewAdapter is built, and that adapter copies
     * it into its own field.
     */
    private List<StayVacationDataBean.ParamBean.PageBean.RowsBean.TimeslotsBean> mTimeList;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    private final int TYPE_ITEM = 1;  // 普通的Item类型
    private final int TYPE_FOOTER = 2; // 上拉加载更多
    /**
     * Only 0 to 3 change the footer; any other value leaves the progress bar and text as the
     * recycled footer had them.
     */
    private int isLoading = 0;  // 上拉刷新数据，加载状态（0：可加载；1：加载中；2：不可加载；3：加载失败）

    public StayVacationAdapter(Context context, List<StayVacationDataBean.ParamBean.PageBean.RowsBean> list) {
        this.mContext = context;
        this.mList = list;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    public void setIsLoading(int isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the count is 1, so position 0 is the footer and mList is never read.
        if (position == getItemCount() - 1) {
            // 最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflated without a parent, so layout params are set here to fill the width and wrap
            // the height.
            View view = mLayoutInflater.inflate(R.layout.item_stayvacation_layout, null, true);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.item_visitorrecord_footer_layout, null);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StayVacationAdapter.ItemViewHolder) {
            // Record positions map straight to mList indexes, because the footer always comes
            // after every record.
            StayVacationDataBean.ParamBean.PageBean.RowsBean rowsBean = mList.get(position);
            if (rowsBean != null) {
                // Any binding failure shows a dialog instead of
                // crashing. Fields after the failure keep values from the recycled holder.
                try {
                    RequestOptions options = new RequestOptions()
                            .transform(new GlideRoundTransform(mContext, 5))
                            .placeholder(R.drawable.default_avator)//请求成功之前等待图片加载("占位图"(可以理解为这张图最先显示，并且一直显示到请求成功才被请求到的图片替换掉))
                            .error(R.drawable.default_avator);//请求失败后显示的图（一直显示，需要重新请求）
                    //通过Glide框架设置头像
                    Glide.with(mContext)
                            .load(rowsBean.getHeadImgUrl())
                            .apply(options)
                            .into(((StayVacationAdapter.ItemViewHolder) holder).avator_iv);
                    //姓名
                    ((ItemViewHolder) holder).name_tv.setText(setStringData(R.string.stayVacation_item_name) + setData(rowsBean.getUserName()));
                    //电话
                    ((ItemViewHolder) holder).tel_tv.setText(setStringData(R.string.stayVacation_item_tel) + setData(rowsBean.getPhone()));
                    //房间号：需要截取
                    String[] roomStr = rowsBean.getRoom() == null ? new String[0] : rowsBean.getRoom().split("-");
                    // Keeps the 4th and 5th dash-separated parts: "a-b-c-d-e" gives "d-e". Fewer
                    // than five parts, or a null room, is shown as no data.
                    String room = roomStr.length >= 5 ? roomStr[3] + "-" + roomStr[4] : null;
                    ((ItemViewHolder) holder).room_tv.setText(setStringData(R.string.stayVacation_item_room) + setData(room));
                    //备注
                    ((ItemViewHolder) holder).remark_tv.setText(setStringData(R.string.stayVacation_item_remark) + setData(rowsBean.getStayReasonDesc()));
                    //留守证时间段
                    mTimeList = rowsBean.getTimeslots();
                    // A new adapter is made on each bind and captures the mTimeList assigned just
                    // above. Building it before that assignment would show the previous row's time
                    // slots.
                    ListViewAdapter listViewAdapter = new ListViewAdapter();
                    ((ItemViewHolder) holder).time_lv.setAdapter(listViewAdapter);
                } catch (Exception e) {
                    DialogUtils.showNoImgDialog(mContext, e.getMessage());
                }
            }
        } else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerHolder = (FooterViewHolder) holder;
            //若存在数据时，显示加载Msg
            footerHolder.mTextView.setVisibility(View.VISIBLE);
            switch (isLoading) {
                case 0:
                    footerHolder.mProgressBar.setVisibility(View.GONE);
                    footerHolder.mTextView.setText(mContext.getResources().getString(R.string.record_loadMore));
                    break;
                case 1:
                    footerHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footerHolder.mTextView.setText(mContext.getResources().getString(R.string.record_loading));
                    break;
                case 2:
                    footerHolder.mProgressBar.setVisibility(View.GONE);
                    footerHolder.mTextView.setText(mContext.getResources().getString(R.string.record_noMoreData));
                    break;
                case 3:
                    footerHolder.mProgressBar.setVisibility(View.GONE);
                    footerHolder.mTextView.setText(mContext.getResources().getString(R.string.record_dataFail));
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the footer row.
        return mList.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //获取字符串资源
    public String setStringData(int data) {
        return mContext.getResources().getString(data);
    }

    //如果有数据，则返回数据，否则返回“无”
    public String setData(String data) {
        // The literal string "null" is treated like missing data, so the row shows the
        // record_noData text instead.
        if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
            return data;
        } else {
            return mContext.getResources().getString(R.string.record_noData);
        }
    }

    public class ListViewAdapter extends BaseAdapter {
        //保存创建时条目的时间段，避免被后续绑定的条目覆盖
        private final List<StayVacationDataBean.ParamBean.PageBean.RowsBean.TimeslotsBean> timeList = mTimeList;

        @Override
        public int getCount() {
            // No rows if the row came with no timeslots list.
            return timeList == null ? 0 : timeList.size();
        }

        @Override
        public Object getItem(int position) {
            // Only reached for positions below getCount, so a null timeList is never indexed here.
            return timeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListViewHolder listViewHolder = null;
            // The inflated row is created once and kept in its tag, so recycled rows skip the
            // findViewById lookup.
            if (convertView == null) {
                listViewHolder = new ListViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_stayvacation_listview_layout, null);
                listViewHolder.time_tv = convertView.findViewById(R.id.item_stayvacation_listView_tv);
                //存储item子视图的View到ViewHolder中，将ViewHolder设置tag保存到convertView中
                convertView.setTag(listViewHolder);
            } else {
                //获取保存的View
                listViewHolder = (ListViewHolder) convertView.getTag();
            }
            // Shown as start and end joined by "/", as in "start/end".
            String time = timeList.get(position).getStayStartTime() + "/" + timeList.get(position).getStayEndTime();
            listViewHolder.time_tv.setText(time);
            return convertView;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout left_rl;
        private LinearLayout middle_ll;
        private ImageView avator_iv;
        private TextView name_tv,//姓名
                tel_tv,//电话
                room_tv,//房间号
                remark_tv;//备注
        private NonScrollListView time_lv;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            left_rl = itemView.findViewById(R.id.item_stayvacation_left_rl);
            middle_ll = itemView.findViewById(R.id.item_stayvacation_middle_ll);
            avator_iv = itemView.findViewById(R.id.item_stayVacation_avator_iv);
            name_tv = itemView.findViewById(R.id.item_stayVacation_name_tv);
            tel_tv = itemView.findViewById(R.id.item_stayVacation_tel_tv);
            room_tv = itemView.findViewById(R.id.item_stayVacation_room_tv);
            time_lv = itemView.findViewById(R.id.item_stayvacation_time_lv);
            remark_tv = itemView.findViewById(R.id.item_stayVacation_remark_tv);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        //上拉加载更多
        private ContentLoadingProgressBar mProgressBar;//加载转圈
        private TextView mTextView;//底部的xxx文字内容

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.visitorRecord_footer_progressbar);
            mTextView = itemView.findViewById(R.id.visitorRecord_footer_item_tv);
        }
    }

    static class ListViewHolder {
        TextView time_tv;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //清除数据
    public void resetData() {
        // Clears the list object passed to the constructor in place, so the caller's list is
        // emptied as well; afterwards only the footer remains.
        mList.clear();
        notifyDataSetChanged();
    }
}
