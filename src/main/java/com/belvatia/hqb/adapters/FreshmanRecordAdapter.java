/*
 * Shows a paged list of freshman records in a RecyclerView, with one row per record and a single
 * footer row after them that reports the paging state. getItemCount adds one slot for the footer,
 * and getItemViewType marks the last position as that footer. onBindViewHolder fills record rows
 * from the shared list and fills the footer from the isLoading value set by setIsLoading. When a
 * GridLayoutManager is attached, the span lookup gives the footer the whole row width so it does
 * not sit in a single grid cell.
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
import com.belvatia.hqb.beans.record.FreshmanRecordBean;
import com.belvatia.hqb.widgets.KeyValueTextWidget;

import java.util.List;

/**
 * Record rows use ItemViewHolder and the footer uses FooterViewHolder; onBindViewHolder tells them
 * apart by their holder class.
 */
public class FreshmanRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<FreshmanRecordBean.ParamBean.PageBean.RowsBean> mList;
    private LayoutInflater mLayoutInflater;
    private final int TYPE_ITEM = 0x00000001;
    private final int TYPE_FOOTER = 0x00000002;
    /**
     * Footer state, read each time the footer is bound: 0 load more, 1 loading, 2 no more data, 3
     * failed.
     */
    private int isLoading = 0x00000000;
    private OnItemClickListener mOnItemClickListener;
    private GridSpanSizeLookup mGridSpanSizeLookup;
    /**
     * Saved in onAttachedToRecyclerView so the span lookup can read the current span count.
     */
    private GridLayoutManager gridManager;

    public FreshmanRecordAdapter(Context context, List<FreshmanRecordBean.ParamBean.PageBean.RowsBean> mList) {
        this.mContext = context;
        this.mList = mList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int pos);
    }

    /**
     * Only stores the state; the footer text changes the next time the footer is bound, so the
     * caller has to trigger a rebind itself.
     */
    public void setIsLoading(int index) {
        this.isLoading = index;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position, so with an empty list position 0 is the footer
        // and nothing else is shown.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than these two gets a null holder; getItemViewType only returns
        // these two.
        if (viewType == TYPE_ITEM) {
            View view = mLayoutInflater.inflate(R.layout.item_freshmanrecord_item_layout, null);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = mLayoutInflater.inflate(R.layout.item_visitorrecord_footer_layout, null);
            return new FooterViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            FreshmanRecordBean.ParamBean.PageBean.RowsBean freshmanBean = mList.get(position);
            String[] set = {"", ""};
            // String.valueOf turns a null report time into the text "null", which is why the check
            // below also compares against "null".
            String dateTime = String.valueOf(freshmanBean.getReportTime());
            if (!TextUtils.isEmpty(dateTime)) {
                // A value such as "<date> <time>" splits into set[0] for the date label and set[1]
                // for the time row.
                set = dateTime.split(" ");
            }

            // With no report time the record counts as still registering, and both the status and
            // the date labels show that text.
            if (TextUtils.isEmpty(dateTime) || "null".equals(dateTime)) {
                ((ItemViewHolder) holder).status_tv.setText(mContext.getResources().getString(R.string.freshmanRecord_registering));
                ((ItemViewHolder) holder).date_tv.setText(mContext.getResources().getString(R.string.freshmanRecord_registering));
                ((ItemViewHolder) holder).time_kvt.setValueText(setData(""));
            } else {
                ((ItemViewHolder) holder).status_tv.setText(mContext.getResources().getString(R.string.freshmanRecord_registered));
                ((ItemViewHolder) holder).date_tv.setText(set[0]);
                ((ItemViewHolder) holder).time_kvt.setValueText(setData(set[1]));
            }
            ((ItemViewHolder) holder).name_kvt.setValueText(setData(freshmanBean.getRealName()));
            String room = freshmanBean.getRoom();
            if (!TextUtils.isEmpty(room)) {
                // fifth segment of the dash-separated room path
                String[] split = room.split("-");
                // "a-b-c-d-e-f" splits into 6 parts, so "e" is shown; a room with 5 or fewer parts
                // shows the no-data text.
                if (split.length > 5) {
                    ((ItemViewHolder) holder).room_kvt.setValueText(setData(split[4]));
                } else {
                    ((ItemViewHolder) holder).room_kvt.setValueText(setData(""));
                }
            } else {
                ((ItemViewHolder) holder).room_kvt.setValueText(setData(""));
            }
            ((ItemViewHolder) holder).number_kvt.setValueText(setData(freshmanBean.getNumber()));
            // An empty avatar URL falls back to a drawable URI built from a string resource
            // prefix.
            if (!TextUtils.isEmpty(freshmanBean.getHeadImgUrl())) {
                Uri uri = Uri.parse(freshmanBean.getHeadImgUrl());
                ((ItemViewHolder) holder).avator_iv.setImageURI(uri);
            } else {
                // default avatar drawable resource
                Uri uri = Uri.parse(mContext.getResources().getString(R.string.fresco_packageName) + "2131230853");
                ((ItemViewHolder) holder).avator_iv.setImageURI(uri);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current layout position when the tap happens, not the
                    // position it was bound at, so the index stays correct after rows move; it
                    // goes to the listener set through setOnItemClickListener.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });

        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).mTextView.setVisibility(View.VISIBLE);
            // isLoading: 0 load more, 1 loading, 2 no more data, 3 failed
            switch (isLoading) {
                case 0x00000000:
                    ((FooterViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).mTextView.setText(mContext.getResources().getString(R.string.record_loadMore));
                    break;
                case 0x00000001:
                    ((FooterViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
                    ((FooterViewHolder) holder).mTextView.setText(mContext.getResources().getString(R.string.record_loading));
                    break;
                case 0x00000002:
                    ((FooterViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).mTextView.setText(mContext.getResources().getString(R.string.record_noMoreData));
                    break;
                case 0x00000003:
                    ((FooterViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                    ((FooterViewHolder) holder).mTextView.setText(mContext.getResources().getString(R.string.record_dataFail));
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 records give 11 positions, with the footer at position 10.
        return mList.size() + 1;
    }

    /**
     * Clears the list object passed to the constructor, so the caller's list is emptied too, and
     * then redraws with only the footer.
     */
    public void resetData() {
        mList.clear();
        notifyDataSetChanged();
    }

    public String setData(String str) {
        // Empty, null and the literal "null" all become the shared no-data text; anything else is
        // shown unchanged.
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return mContext.getResources().getString(R.string.record_noData);
        } else {
            return str;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // For layouts other than GridLayoutManager nothing changes, and each row already fills the
        // width.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            gridManager = ((GridLayoutManager) layoutManager);
            if (mGridSpanSizeLookup == null) {
                mGridSpanSizeLookup = new GridSpanSizeLookup();
            }
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(mGridSpanSizeLookup);
        }
    }

    class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            // Position mList.size() is the footer. With 10 records and 3 spans, positions 0 to 9
            // take 1 span each and position 10 takes all 3.
            if (mList.size() == position) {
                return gridManager.getSpanCount();
            } else {
                return 1;
            }

        }
    }

    /**
     * Looks up each row view once by id when the holder is created, so binding only sets values.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView avator_iv;
        private TextView status_tv;
        private TextView date_tv;
        private KeyValueTextWidget name_kvt;
        private KeyValueTextWidget room_kvt;
        private KeyValueTextWidget number_kvt;
        private KeyValueTextWidget time_kvt;


        public ItemViewHolder(View itemView) {
            super(itemView);

            avator_iv = (SimpleDraweeView) itemView.findViewById(R.id.freshmanRecord_item_avator_iv);
            status_tv = (TextView) itemView.findViewById(R.id.freshmanRecord_item_status_tv);
            date_tv = (TextView) itemView.findViewById(R.id.freshmanRecord_item_date_tv);
            name_kvt = (KeyValueTextWidget) itemView.findViewById(R.id.freshmanRecord_item_name_tv);
            room_kvt = (KeyValueTextWidget) itemView.findViewById(R.id.freshmanRecord_item_room_tv);
            number_kvt = (KeyValueTextWidget) itemView.findViewById(R.id.freshmanRecord_item_number_tv);
            time_kvt = (KeyValueTextWidget) itemView.findViewById(R.id.freshmanRecord_item_time_tv);
        }
    }


    /**
     * Holds the footer's progress bar and message text, which the isLoading switch shows or hides.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        private ContentLoadingProgressBar mProgressBar;
        private TextView mTextView;

        public FooterViewHolder(View itemView) {
            super(itemView);

            mProgressBar = (ContentLoadingProgressBar) itemView.findViewById(R.id.visitorRecord_footer_progressbar);
            mTextView = (TextView) itemView.findViewById(R.id.visitorRecord_footer_item_tv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


}
