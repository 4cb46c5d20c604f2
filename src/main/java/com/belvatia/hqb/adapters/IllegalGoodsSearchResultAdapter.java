/*
 * Lists search results of unclaimed illegal goods in a RecyclerView, with one footer row after the
 * data that shows the load-more state. getItemCount adds that footer, getItemViewType marks the
 * last position as the footer, and onBindViewHolder fills either a goods row or the footer
 * according to the holder's class. The footer text follows isLoading, which the caller sets
 * through setIsLoading and then must trigger a rebind for it to show. When the RecyclerView uses a
 * GridLayoutManager, the span lookup installed in onAttachedToRecyclerView makes the footer span
 * the whole row. The adapter keeps and mutates the very list passed to its constructor.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.illegalgoods.IllegalGoodsUnclaimedGoodsBean;
import com.belvatia.hqb.widgets.KeyValueTextWidget;

import java.util.List;

public class IllegalGoodsSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_ITEM = 1;//Item类型
    private final int TYPE_FIRST = 2; //头部的类型
    private final int TYPE_FOOTER = 3; //底部的类型
    /**
     * Only values 0 to 3 change the footer; any other value leaves the progress bar and text as
     * they were last bound, with the text made visible.
     */
    private int isLoading = 0; //是否正在加载中，影响上拉加载更多的情况//0:默认（没有加载操作）；1：正在加载中；2:到底；3：加载失败

    private Context mContext;
    private LayoutInflater mLayoutInflater;


    private List<IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean> mList; //数据集合

    /**
     * Set in onAttachedToRecyclerView and read by GridSpanSizeLookup for the full span count.
     */
    private GridLayoutManager gridManager;


    private GridSpanSizeLookup mGridSpanSizeLookup;

    private OnItemClickListener mOnItemClickListener;


    public IllegalGoodsSearchResultAdapter(Context context, List<IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean> list) {
        this.mContext = context;
        this.mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the state; the footer shows it the next time it is bound, so a notify call
     * covering the footer position is needed after this.
     */
    public void setIsLoading(int isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied.
        if (viewType == TYPE_ITEM) {
            View itemView = mLayoutInflater.inflate(R.layout.item_illegalgoodsregister_item_layout, null);
            return new IllegalGoodsSearchResultAdapter.ItemViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            View itemView = mLayoutInflater.inflate(R.layout.item_visitorrecord_footer_layout, null);
            return new FooterViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IllegalGoodsSearchResultAdapter.ItemViewHolder) {
            IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean model =
                    mList.get(position);
            if (model != null) {
                // An empty image address falls back to a URI built from the fresco_packageName
                // string resource followed by a fixed suffix.
                if (!TextUtils.isEmpty(model.getGoodsImg())) {
                    Uri uri = Uri.parse(model.getGoodsImg());
                    ((ItemViewHolder) holder).door_iv.setImageURI(uri);
                } else {
                    Uri uri = Uri.parse(mContext.getResources().getString(R.string.fresco_packageName) + "2131230853");
                    ((ItemViewHolder) holder).door_iv.setImageURI(uri);
                }

                ((ItemViewHolder) holder).room_kvt.setValueText(
                        setData(model.getSchoolRoomName()));
                ((ItemViewHolder) holder).goods_kvt.setValueText(
                        setData(model.getGoodsName()));
                // bookTime is expected as a date, a space, then a time, with the date in three
                // dash-separated parts; for "Y-M-D T" the date label becomes Y年M月D日 and the time
                // value is T, and other shapes throw an index error here.
                String[] substring = model.getBookTime().split(" ");
                String[] substrings = substring[0].split("-");
                ((ItemViewHolder) holder).time_kvt.setValueText(
                        setData(substring[1]));
                ((ItemViewHolder) holder).date_tv.setText(setData(
                        substrings[0] + "年" + substrings[1] + "月" + substrings[2] + "日"));
                ((ItemViewHolder) holder).status_tv.setText(
                        setData(mContext.getResources().getString(R.string.illegalGoodsRegister_adapter_status_false)));
                // A new listener is made on each bind and reports the position it was bound with;
                // setOnItemClickListener must have been called before any row is clicked.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.mTextView.setVisibility(View.VISIBLE);
            switch (isLoading) {
                case 0://默认（没有加载操作）
                    footerViewHolder.mProgressBar.setVisibility(View.GONE);
                    footerViewHolder.mTextView.setText(mContext.getResources().getString(R.string.record_loadMore));
                    break;
                case 1://正在加载中
                    footerViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.mTextView.setText(mContext.getResources().getString(R.string.record_loading));
                    break;
                case 2://到底
                    footerViewHolder.mProgressBar.setVisibility(View.GONE);
                    footerViewHolder.mTextView.setText(mContext.getResources().getString(R.string.record_noMoreData));
                    break;
                case 3: //加载失败
                    footerViewHolder.mProgressBar.setVisibility(View.GONE);
                    footerViewHolder.mTextView.setText(mContext.getResources().getString(R.string.record_dataFail));
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer; an empty list gives 1, so only the footer shows.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 4 rows: positions 0 to 3 are items and 4, the last, is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Clears the caller's own list, since mList is the reference passed in, then redraws, leaving
     * only the footer.
     */
    public void resetData() {
        mList.clear();
        notifyDataSetChanged();
    }


    /**
     * 适配器适配数据
     */
    public String setData(String resourceData) {
        // Both an empty value and the literal text "null" count as missing and become the no-data
        // string.
        return TextUtils.isEmpty(resourceData) || "null".equals(resourceData) ? mContext.getResources().getString(R.string.record_noData) : resourceData;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches; other managers are left untouched and gridManager stays null.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            gridManager = ((GridLayoutManager) manager);
            if (mGridSpanSizeLookup == null) {
                mGridSpanSizeLookup = new GridSpanSizeLookup();
            }
            ((GridLayoutManager) manager).setSpanSizeLookup(mGridSpanSizeLookup);
        }
    }

    class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int i) {
            // Position mList.size() is the footer, so it takes the full span count, while every
            // item takes one span; with 2 spans and 5 rows, position 5 spans 2.
            return mList.size() == i ? gridManager.getSpanCount() : 1;
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the clicked row view and its adapter position, which equals the list index because
     * there is no header.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


    /**
     * 定义item的viewholder
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView door_iv;
        TextView status_tv, date_tv;
        KeyValueTextWidget room_kvt, goods_kvt, time_kvt;

        public ItemViewHolder(View itemView) {
            super(itemView);
            door_iv = (SimpleDraweeView) itemView.findViewById(R.id.illegalGoodsRegister_item_door_iv);
            date_tv = (TextView) itemView.findViewById(R.id.illegalGoodsRegister_item_date_tv);
            status_tv = (TextView) itemView.findViewById(R.id.illegalGoodsRegister_item_status_tv);
            room_kvt = (KeyValueTextWidget) itemView.findViewById(R.id.illegalGoodsRegister_item_room_tv);
            goods_kvt = (KeyValueTextWidget) itemView.findViewById(R.id.illegalGoodsRegister_item_goods_tv);
            time_kvt = (KeyValueTextWidget) itemView.findViewById(R.id.illegalGoodsRegister_item_time_tv);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        private ContentLoadingProgressBar mProgressBar;
        private TextView mTextView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ContentLoadingProgressBar) itemView.findViewById(R.id.visitorRecord_footer_progressbar);
            mTextView = (TextView) itemView.findViewById(R.id.visitorRecord_footer_item_tv);
        }
    }
}
