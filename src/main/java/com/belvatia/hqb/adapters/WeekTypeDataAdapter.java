/*
 * Shows paged week-register rows in a RecyclerView, followed by one footer row that reports the
 * paging state. Each row shows a RowsBean's name, phone, room and remark as label-plus-value text.
 * It also fills a nested ListView from the row's sub-list through ListViewAdapter. The footer's
 * text and spinner come from the value last passed to setIsLoading. The row list is the caller's
 * own list, and resetData empties it.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.weekregister.WeekRegisterDataBean;
import com.belvatia.hqb.utils.DialogUtils;
import com.belvatia.hqb.widgets.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

public class WeekTypeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Held by reference, not copied: rows the caller adds to this list appear after a notify call,
     * and resetData clears the caller's list too.
     */
    private List<WeekRegisterDataBean.ParamBean.PageBean.RowsBean> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private final int TYPE_ITEM = 1; //列表项
    private final int TYPE_FOOTER = 3;  //底部

    /**
     * Footer state read in onBindViewHolder: 0 idle (load more), 1 loading with spinner, 2 no more
     * data, 3 load failed. Any other value only makes the text visible and changes nothing else.
     */
    private int isLoadingNumber=0;

    public WeekTypeDataAdapter(Context mContext,List<WeekRegisterDataBean.ParamBean.PageBean.RowsBean> mItems) {
        this.mContext = mContext;
        this.mList = mItems;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Only stores the state; the footer changes only when it is next bound, such as after a notify
     * call.
     */
    public void setIsLoading(int i) {

        this.isLoadingNumber=i;
    }

    @Override
    public int getItemViewType(int position){
        // The last position is always the footer, so with an empty list position 0 is the footer,
        // and every other position p maps to mList.get(p).
        if(position==getItemCount()-1){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a view type other than the two returned by getItemViewType.
        RecyclerView.ViewHolder holder = null;

        if(viewType==TYPE_ITEM){
            // Inflated without a parent, so the root's XML layout params are not applied;
            // full-width, wrap-height params are set here instead.
            View view = mLayoutInflater.inflate(R.layout.item_week_register_data_layout,null,true);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            holder = new ItemViewHolder(view);
        } else if(viewType==TYPE_FOOTER){
            View view = mLayoutInflater.inflate(R.layout.item_visitorrecord_footer_layout,null);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof ItemViewHolder){

            try {
                // Item positions index mList directly because the footer sits after the last row.
                WeekRegisterDataBean.ParamBean.PageBean.RowsBean mData=mList.get(position);
                if (mData!=null){
                    // The room string is split on "-" and only the fourth and fifth parts are
                    // shown, e.g. "a-b-c-101-2" gives "101-2". A null room or fewer than five
                    // parts is shown as no data.
                    String[] strs =mData.getRoom() == null ? new String[0] : mData.getRoom().split("-");
                    String room=strs.length >= 5 ? strs[3]+"-"+strs[4] : null;
                    ((ItemViewHolder)holder).name_tv.setText(setStringData(R.string.stayVacation_item_name)+setData(mData.getRealName()));
                    ((ItemViewHolder)holder).tel_tv.setText(setStringData(R.string.stayVacation_item_tel)+setData(mData.getPhone()));
                    ((ItemViewHolder)holder).room_tv.setText(setStringData(R.string.stayVacation_item_room)+setData(room));
                    ((ItemViewHolder)holder).remark_tv.setText(setStringData(R.string.stayVacation_item_remark)+setData(mData.getRemark()));
                    // ListViewAdapter keeps the mSubList field value it sees when created, so the
                    // field is assigned before the adapter is created.
                    mSubList=mData.getSubList();
                    // A new adapter is created on each bind, so a recycled row shows the sub-list
                    // of the row now bound, not the one it showed before.
                    ListViewAdapter mAdapter=new ListViewAdapter();
                    ((ItemViewHolder)holder).listView_lv.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){
                // A failure while binding this row is reported in a dialog with the exception's
                // message instead of ending the bind with an uncaught exception.
                DialogUtils.showNoImgDialog(mContext,e.getMessage());
            }

        }else if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder)holder;

            // The text is made visible on every bind; the cases below only switch spinner
            // visibility and the message.
            footerViewHolder.mTextView.setVisibility(View.VISIBLE);
            switch (isLoadingNumber) {
                case 0://正常
                    footerViewHolder.mProgressBar.setVisibility(View.GONE);
                    footerViewHolder.mTextView.setText(mContext.getResources().getString(R.string.record_loadMore));
                    break;

                case 1://加载中
                    footerViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.mTextView.setText(mContext.getResources().getString(R.string.record_loading));
                    break;

                case 2://没有更多数据
                    footerViewHolder.mProgressBar.setVisibility(View.GONE);
                    footerViewHolder.mTextView.setText(mContext.getResources().getString(R.string.record_noMoreData));
                    break;

                case 3://加载失败
                    footerViewHolder.mProgressBar.setVisibility(View.GONE);
                    footerViewHolder.mTextView.setText(mContext.getResources().getString(R.string.record_dataFail));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: 10 rows give 11 items, and an empty list still gives 1.
        return mList.size()+1;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout left_rl;
        private LinearLayout middle_ll;
        private SimpleDraweeView avator_iv;
        private TextView name_tv;
        private TextView tel_tv;
        private TextView room_tv;
        private ListView listView_lv;
        private TextView remark_tv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            left_rl=itemView.findViewById(R.id.item_weekRegister_left_rl);
            middle_ll=itemView.findViewById(R.id.item_weekRegister_middle_ll);
            avator_iv=itemView.findViewById(R.id.item_weekRegister_avator_iv);
            name_tv=itemView.findViewById(R.id.item_weekRegister_name_tv);
            tel_tv=itemView.findViewById(R.id.item_weekRegister_tel_tv);
            room_tv=itemView.findViewById(R.id.item_weekRegister_room_tv);
            // The nested list view is cast to NonScrollListView, so a different view type under
            // this id throws ClassCastException when the holder is created.
            listView_lv=(NonScrollListView) itemView.findViewById(R.id.item_weekRegister_content_lv);
            remark_tv=itemView.findViewById(R.id.item_weekRegister_remark_tv);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder{
        private ContentLoadingProgressBar mProgressBar;
        private TextView mTextView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.visitorRecord_footer_progressbar);
            mTextView = itemView.findViewById(R.id.visitorRecord_footer_item_tv);
        }
    }
    public void resetData() {
        // Clears the list passed to the constructor, leaving only the footer to show.
        mList.clear();
        this.notifyDataSetChanged();
    }
//ListView
    private List<WeekRegisterDataBean.ParamBean.PageBean.RowsBean.SubListBean> mSubList=new ArrayList<>();

    /**
     * Backs the nested list in each row and keeps the mSubList of the enclosing adapter as it was
     * when this adapter was created.
     */
    class ListViewAdapter extends BaseAdapter {
        private final List<WeekRegisterDataBean.ParamBean.PageBean.RowsBean.SubListBean> mSubList = WeekTypeDataAdapter.this.mSubList;
        @Override
        public int getCount() {
            return mSubList.size();
        }

        @Override
        public Object getItem(int position) {
            return mSubList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListViewHolder holder;
            // Standard ListView recycling: the row is inflated and its TextView cached in the tag
            // once, and later calls reuse the tagged holder.
            if (convertView == null) {
                holder = new ListViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_weekregister_listview_layout, parent, false);
                holder.text_tv = convertView.findViewById(R.id.item_weekRegister_listView_tv);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }
            // Each line is the week number text, two spaces, then the week type name, e.g. "5" and
            // "X" give "5  X".
            holder.text_tv.setText(mSubList.get(position).getWeekNumStr()+"  "+mSubList.get(position).getWeekTypeName());

            return convertView;
        }
    }

    class ListViewHolder {
        TextView text_tv;
    }

    public String setData(String st) {
        // Empty, null or the literal text "null" are all replaced by the no-data string, so absent
        // fields never display as "null".
        if (!TextUtils.isEmpty(st) && !"null".equals(st)) {
            return st;
        }
        return mContext.getResources().getString(R.string.record_noData);
    }

    public String setStringData(int id) {
        // Plain resource lookup used to build the label prefix of each row field.
        return mContext.getResources().getString(id);
    }
}
