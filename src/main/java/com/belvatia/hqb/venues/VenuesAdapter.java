/*
 * Binds a caller-owned venue list to grid cells that show a rounded cover image and the venue
 * name, plus one extra footer row at the end. The view type is picked only by position: the index
 * equal to the list size is the footer, and every other index is a venue. Item taps are passed to
 * the registered `OnClickListener` with the row's layout position, which matches the list index
 * because the footer comes last.
 */
package com.belvatia.hqb.venues;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.FindVenuseList;
import com.belvatia.hqb.utils.GlideRoundTransform;

import java.util.List;

public class VenuesAdapter extends RecyclerView.Adapter<VenuesAdapter.mViewHolder> {

    /**
     * Used for the Glide image loads and the rounded-corner transform.
     */
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so the caller's changes show up after a notify.
     */
    private List<FindVenuseList> list;
    /**
     * Row view types returned by `getItemViewType`, which `onCreateViewHolder` and
     * `onBindViewHolder` compare against.
     */
    private final int TYPE_ITEM = 1;// 正常的item（上面有图片的）
    private final int TYPE_FOOT = 2;// 底部的loading item（加载更多的）
    private VenuesAdapter.OnClickListener onClickListener;

    public VenuesAdapter(Context context, List<FindVenuseList> list) {
        super();
        this.context = context;
        this.list = list;
    }

    public void setItemOnClickListener(VenuesAdapter.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Refills the existing instance instead of swapping it, so a list shared with the caller stays
     * the same object. A null argument is ignored.
     */
    public void notifyData(List<FindVenuseList> list) {
        if (list != null) {
            this.list.clear();
            notifyDataSetChanged();
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 1、根据position决定使用哪一个Item布局
     */
    @Override
    public int getItemViewType(int position) {
        // With 4 venues, positions 0–3 are items and position 4 is the footer.
        if (position == list.size()) {
            return TYPE_FOOT;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public VenuesAdapter.mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            View foot = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_view, null);
            // The footer gets a null listener, so no click handler is attached to it.
            mViewHolder footHolder = new VenuesAdapter.mViewHolder(foot, null);
            return footHolder;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_venues_item, null);
            // The listener is captured when the holder is created, so `setItemOnClickListener`
            // must be called before rows are first built.
            return new VenuesAdapter.mViewHolder(view, onClickListener);
        }
    }

    class mViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView text;

        public mViewHolder(View view, final VenuesAdapter.OnClickListener onClickListener) {
            super(view);
            img = (ImageView) view.findViewById(R.id.venues_img);
            text = (TextView) view.findViewById(R.id.text);
            if (onClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The layout position doubles as the list index, because venue rows start
                        // at 0 and the footer is last.
                        onClickListener.OnClick(getLayoutPosition());
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(VenuesAdapter.mViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        // Footer rows are skipped, so the `img` and `text` fields of a footer holder are never
        // used.
        if (viewType == TYPE_ITEM) {
            // Rounds the image corners with a radius of 5; a new options object is built on every
            // bind.
            RequestOptions requestOptions = new RequestOptions().transform(new GlideRoundTransform(context, 5));
            Glide.with(context).load(list.get(position).getCoverImgUrl()).apply(requestOptions).into(viewHolder.img);
            viewHolder.text.setText(list.get(position).getVenuesName());
        }
    }

    @Override
    public int getItemCount() {
        // The + 1 is the footer, so an empty list still shows exactly one row.
        int size = list.size() + 1;
        return size;
    }

    /**
     * Item Click 接口回调
     */
    public interface OnClickListener {
        void OnClick(int position);
    }

}
