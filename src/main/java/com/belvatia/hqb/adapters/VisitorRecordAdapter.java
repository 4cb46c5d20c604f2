/*
 * Binds paged visitor records to a RecyclerView, followed by one footer row that reports loading
 * state. getItemCount adds one to the list size and getItemViewType marks the last position as the
 * footer, so each record's list index equals its adapter position. The caller changes the footer
 * state through setIsLoading and must refresh the adapter for it to show. When attached to a
 * GridLayoutManager, GridSpanSizeLookup gives the footer a whole row while records take one cell
 * each.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.record.VisitorRecordBean;
import com.belvatia.hqb.widgets.KeyValueTextWidget;

import java.util.List;

public class VisitorRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private Context mContext;
    /**
     * The same list object the constructor receives, so resetData clears the caller's list too.
     */
    private List<VisitorRecordBean.ParamBean.PageBean.RowsBean> mList;
    private LayoutInflater mLayoutInflater;
    private final int TYPE_ITEM  = 1;
    private final int TYPE_FOOTER = 2;
    /**
     * Footer state code, read only when the footer row is bound.
     */
    private int isLoading = 0;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Stored only when the layout manager is a grid, so the span lookup can ask it for the column
     * count.
     */
    private GridLayoutManager gridManager;
    private GridSpanSizeLookup mGridSpanSizeLookup;

    public VisitorRecordAdapter(Context context,List<VisitorRecordBean.ParamBean.PageBean.RowsBean> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    // 0为加载更多，1为正在加载，2为暂无更多数据，3为加载失败
    public void setIsLoading(int loading) {
        // Does not notify. The footer shows the new state only after it is rebound.
        isLoading = loading;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position, so with an empty list position 0 is the footer
        // and no record rows appear.
        if(position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_ITEM){
            View view = mLayoutInflater.inflate(R.layout.item_visitorrecord_item_layout,null);
            return new ItemViewHolder(view);
        }else if(viewType == TYPE_FOOTER){
            View view = mLayoutInflater.inflate(R.layout.item_visitorrecord_footer_layout,null);
            return new FooterViewHolder(view);
        }
        // Not reached for types from getItemViewType, which yields only the two handled values.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {

            VisitorRecordBean.ParamBean.PageBean.RowsBean bean = mList.get(position);

            // String.valueOf turns a null time into "null", which is why that text is checked
            // along with the empty string.
            String addTime = String.valueOf(bean.getAddTime());
            if("".equals(addTime) || "null".equals(addTime)){
                ((ItemViewHolder) holder).date_tv.setText(setData(""));
                ((ItemViewHolder) holder).time_kvt.setValueText(setData(""));
            }else{
                // Expects a date and a time separated by a space. Index 0 fills the date view and
                // index 1 the time row.
                String[] split = addTime.split(" ");
                ((ItemViewHolder) holder).date_tv.setText(setData(split[0]));
                ((ItemViewHolder) holder).time_kvt.setValueText(setData(split[1]));
            }
            int totalStaffNumber = bean.getTotalStaffNumber();
            // A positive staff count marks the visit as ongoing. Zero or less marks it finished.
            // Each case sets its own label and badge background.
            if(totalStaffNumber > 0){
                ((ItemViewHolder) holder).status_tv.setText(mContext.getResources().getString(R.string.visitorRecord_visiting));
                ((ItemViewHolder) holder).status_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_visiting));
            }else{
                ((ItemViewHolder) holder).status_tv.setText(mContext.getResources().getString(R.string.visitorRecord_visited));
                ((ItemViewHolder) holder).status_tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.status_visited));
            }
            ((ItemViewHolder) holder).name_kvt.setValueText(setData(bean.getRealName()));
            ((ItemViewHolder) holder).room_kvt.setValueText(setData(bean.getSchoolRoomName()));
            ((ItemViewHolder) holder).number_kvt.setValueText(setData(String.valueOf(totalStaffNumber))+ mContext.getResources().getString(R.string.visitorRecord_person));
            String userHeadImg = bean.getUserHeadImg();
            if (!TextUtils.isEmpty(userHeadImg)) {
                Uri imageUri = Uri.parse(userHeadImg);
                ((ItemViewHolder) holder).avator_iv.setImageURI(imageUri);
            }else {
                // With no head image URL, the avatar uses a URI made by appending the
                // default_avator drawable id to the prefix held in the fresco_packageName string
                // resource.
                Uri imageUri = Uri.parse(mContext.getResources().getString(R.string.fresco_packageName)+ R.drawable.default_avator);
                ((ItemViewHolder) holder).avator_iv.setImageURI(imageUri);
            }

            //设置Item点击监听事件
            if(mOnItemClickListener != null){
                // A handler is attached only if a listener was registered before binding.
                // Registering later has no effect on a row until it rebinds.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's layout position at click time rather than the bound
                        // position, so the index stays current after rows shift.
                        int position = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).mTextView.setVisibility(View.VISIBLE);
            // Only state 1 shows the spinner. An unrecognised code leaves the spinner and text as
            // the recycled view last had them.
            switch (isLoading) {
                case 0:
                    ((FooterViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).mTextView.setText(mContext.getResources().getString(R.string.record_loadMore));
                    break;
                case 1:
                    ((FooterViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).mTextView.setText(mContext.getResources().getString(R.string.record_loading));
                    break;
                case 2:
                    ((FooterViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).mTextView.setText(mContext.getResources().getString(R.string.record_noMoreData));
                    break;
                case 3:
                    ((FooterViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).mTextView.setText(mContext.getResources().getString(R.string.record_dataFail));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still yields a count of 1.
        return mList.size()+1;
    }

    /**
     * 清除数据
     */
    public void resetData() {
        // Clears the list in place and redraws, leaving only the footer row.
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Maps empty or "null" text to the no-data string and passes anything else through unchanged.
     */
    public String setData(String data){
        if(TextUtils.isEmpty(data) || "null".equals(data)){
            return mContext.getResources().getString(R.string.record_noData);
        }
        return data;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers keep their own spans. Only a grid needs the footer widened.
        if (manager instanceof GridLayoutManager) {
            gridManager = ((GridLayoutManager) manager);
            //设置 Footer占满一行
            if(mGridSpanSizeLookup == null){
                // Created once and reused if the adapter is attached again.
                mGridSpanSizeLookup = new GridSpanSizeLookup();
            }
            ((GridLayoutManager) manager).setSpanSizeLookup(mGridSpanSizeLookup);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView avator_iv;
        private TextView status_tv;
        private TextView date_tv;
        private KeyValueTextWidget name_kvt;
        private KeyValueTextWidget room_kvt;
        private KeyValueTextWidget number_kvt;
        private KeyValueTextWidget time_kvt;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avator_iv = (SimpleDraweeView) itemView.findViewById(R.id.visitorRecord_item_avator_iv);
            status_tv = (TextView) itemView.findViewById(R.id.visitorRecord_item_status_tv);
            date_tv = (TextView) itemView.findViewById(R.id.visitorRecord_item_date_tv);
            name_kvt = (KeyValueTextWidget) itemView.findViewById(R.id.visitorRecord_item_name_tv);
            room_kvt = (KeyValueTextWidget) itemView.findViewById(R.id.visitorRecord_item_room_tv);
            number_kvt = (KeyValueTextWidget) itemView.findViewById(R.id.visitorRecord_item_number_tv);
            time_kvt = (KeyValueTextWidget) itemView.findViewById(R.id.visitorRecord_item_time_tv);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        private ContentLoadingProgressBar mProgressBar;
        private TextView mTextView;

        public FooterViewHolder(View view) {
            super(view);

            mProgressBar = (ContentLoadingProgressBar) view.findViewById(R.id.visitorRecord_footer_progressbar);
            mTextView = (TextView) view.findViewById(R.id.visitorRecord_footer_item_tv);
        }

    }

    /**
     * 自定义 SpanSizeLookup
     */
     class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // The footer sits at index mList.size(). Example: with 3 columns and 4 records,
            // positions 0 to 3 take one cell each and position 4 spans all 3.
            if(mList.size() == position){
                return gridManager.getSpanCount();
            }
            return 1;
        }
    }

    /**
     * 添加点击Item事件监听
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // Must be set before rows bind, because onBindViewHolder checks it when attaching row
        // click handlers.
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 点击Item事件的接口回调
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
