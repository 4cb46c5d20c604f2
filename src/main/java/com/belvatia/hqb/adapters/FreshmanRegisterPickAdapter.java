/*
 * Lists freshman entries for picking during registration in a RecyclerView, followed by one footer
 * row that shows the load-more state. Positions 0 to mList.size()-1 are data rows and the last
 * position is the footer, which getItemViewType, getSpanSize and onBindViewHolder all rely on.
 * setIsLoading picks the footer message, resetData empties the shared list, and taps on rows go to
 * the listener set through setOnItemClickListener. Under a GridLayoutManager the footer stretches
 * across every span.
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
import com.belvatia.hqb.beans.freshman.FreshmanManuleBean;
import com.belvatia.hqb.widgets.KeyValueTextWidget;

import java.util.List;

/**
 * Each entry row shows an avatar, status, date, name, room, number and time, taken from a
 * FreshmanManuleBean list entry.
 */
public class FreshmanRegisterPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<FreshmanManuleBean.ParamBean.ListBean> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int TYPE_ITEM = 0x00000001;
    private final int TYPE_FOOTER = 0x00000002;
    /**
     * Read only when the footer is bound; values 0 to 3 choose the footer text, and any other
     * value leaves the footer as it was last bound.
     */
    private int isLoading = 0x00000000;
    private OnItemClickListener mOnItemClickListener;
    private GridSpanSizeLookup mGridSpanSizeLookup;
    /**
     * Set in onAttachedToRecyclerView; the span lookup needs it to give the footer the full span
     * count.
     */
    private GridLayoutManager gridManager;

    public FreshmanRegisterPickAdapter(Context context, List<FreshmanManuleBean.ParamBean.ListBean> mList) {
        this.mContext = context;
        this.mList = mList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public interface OnItemClickListener {
        public void onItemClick(View v, int pos);
    }

    /**
     * Does not notify the adapter, so the new state shows only once the footer is bound again.
     */
    public void setIsLoading(int index) {
        this.isLoading = index;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer no matter how many entries there are; with 4 entries,
        // position 4 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
            // Only non-footer positions reach this branch, so position is always a valid list
            // index here.
            FreshmanManuleBean.ParamBean.ListBean freshmanBean = mList.get(position);
            String[] set = {"", ""};
            // A null report time becomes "null" through String.valueOf, so the branch below treats
            // it the same as an empty value.
            String dateTime = String.valueOf(freshmanBean.getReportTime());
            if (!TextUtils.isEmpty(dateTime)) {
                // The date and time are separated by a space: "<date> <time>" gives the date label
                // set[0] and the time row set[1].
                set = dateTime.split(" ");
            }

            // Without a report time, the status and date both show the registering text and the
            // time shows no data.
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
                // A room needs at least 6 dash-separated parts; "a-b-c-d-e-f" shows "e", and
                // shorter values show the no-data text.
                if (split.length > 5) {
                    ((ItemViewHolder) holder).room_kvt.setValueText(setData(split[4]));
                } else {
                    ((ItemViewHolder) holder).room_kvt.setValueText(setData(""));
                }
            }else{
                ((ItemViewHolder) holder).room_kvt.setValueText(setData(""));

            }
            ((ItemViewHolder) holder).number_kvt.setValueText(setData(freshmanBean.getNumber()));
            // With no avatar URL, the image falls back to a resource URI made from the string
            // resource prefix.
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
                    // Uses the layout position at tap time, so the reported index follows any
                    // later inserts or removals above the row.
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
        // one extra position for the footer
        return mList.size() + 1;
    }

    public void resetData() {
        // The list is the one given to the constructor, so clearing it also empties the caller's
        // reference before the redraw.
        mList.clear();
        notifyDataSetChanged();
    }

    public String setData(String str) {
        // Turns empty, null or "null" values into the shared no-data string.
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return mContext.getResources().getString(R.string.record_noData);
        } else {
            return str;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layouts get the span lookup; the lookup is created once and reused if the
        // adapter is attached again.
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
            // The footer sits at position mList.size(). With 6 entries and 2 spans, position 6
            // takes both spans and the others take 1 each.
            if (mList.size() == position) {
                return gridManager.getSpanCount();
            } else {
                return 1;
            }

        }
    }

    /**
     * Looks up every row view once when the holder is created, by the ids in the record item
     * layout.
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
     * The footer reuses the record footer layout, with a progress bar and a message.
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
