/*
 * Shows registered illegal-goods rows in a RecyclerView, optionally preceded by a header row and
 * always followed by a footer row. getItemCount and getItemViewType agree on the same layout: the
 * header takes position 0, the rows follow, and the footer takes the last position. Because of
 * this, onBindViewHolder shifts the position back by one to index the list when a header is
 * present. notifyData replaces the whole list, and row clicks are reported through OnClickListener
 * with the layout position, which still includes the header offset.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.illegalgoods.IllegalGoodsUnclaimedGoodsBean;
import com.belvatia.hqb.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class IllegalGoodsRegisterAdapter extends RecyclerView.Adapter<IllegalGoodsRegisterAdapter.mViewHolder> {

    /**
     * View-type codes returned by getItemViewType; TYPE_FIRST is only ever returned for position 0
     * when isHaveHeadView is set.
     */
    private final int TYPE_ITEM = 1;//Item类型
    private final int TYPE_FIRST = 0;
    private final int TYPE_FOOT = 2;//Foot类型
    private Context context;
    private OnClickListener onClickListener;
    private List<IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    /**
     * Fixed at construction; decides whether position 0 is a header and shifts every row index by
     * one.
     */
    private boolean isHaveHeadView;

    public IllegalGoodsRegisterAdapter(Context context, boolean isHaveHeadView) {
        this.context = context;
        this.isHaveHeadView = isHaveHeadView;
    }

    /**
     * Must be set before rows are created, because each holder captures the listener in its
     * constructor; holders made earlier keep no click handler.
     */
    public void setItemOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * Receives the layout position, so with a header the first data row arrives as 1, not 0.
         */
        void OnClick(int i);
    }

    /**
     * A null argument is ignored and keeps the current rows. Otherwise the old rows are dropped
     * with a range-removed notice for their former count, then the new rows are copied in and the
     * whole set is redrawn.
     */
    public void notifyData(List<IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean> listData) {
        if (listData != null) {
            int size = this.list.size();
            this.list.clear();
            notifyItemRangeRemoved(0, size);
            this.list.addAll(listData);
            notifyDataSetChanged();
        }
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        private TextView room, room2, name, status, time, addName;
        private ImageView photo;
        private LinearLayout item0, title, first;

        public mViewHolder(View v, final OnClickListener onClickListener) {
            super(v);
            photo = (ImageView) v.findViewById(R.id.photo);
            name = (TextView) v.findViewById(R.id.name);
            room = (TextView) v.findViewById(R.id.room);
            status = (TextView) v.findViewById(R.id.status);
            time = (TextView) v.findViewById(R.id.time);
            addName = (TextView) v.findViewById(R.id.addName);
            first = (LinearLayout) v.findViewById(R.id.first);
            item0 = (LinearLayout) v.findViewById(R.id.item0);
            title = (LinearLayout) v.findViewById(R.id.title);
            room2 = (TextView) v.findViewById(R.id.room2);
            // The footer is built with a null listener, so only header and data rows react to
            // clicks.
            if (onClickListener != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickListener.OnClick(getLayoutPosition());
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 rows and a header: 0 is the header, 1 to 3 are rows and 4 is the footer;
        // without a header the rows are 0 to 2 and 3 is the footer.
        if (isHaveHeadView) {
            if (position == 0) {
                return TYPE_FIRST;
            } else if (position == (list.size() + 1)) {
                return TYPE_FOOT;
            } else {
                return TYPE_ITEM;
            }
        } else {
            if (position == list.size()) {
                return TYPE_FOOT;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Header and data rows share one layout and differ only in which sections onBindViewHolder
        // shows; the footer has its own layout and nothing is bound to it.
        if (viewType == TYPE_FOOT) {
            View foot_view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_foot_view, null);
            return new mViewHolder(foot_view, null);
        }
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_borrow_item, null);
        return new mViewHolder(v, onClickListener);
    }

    @Override
    public void onBindViewHolder(mViewHolder mViewHolder, int i) {
        // j is the list index of this row: one less than the position when a header occupies
        // position 0.
        int j;
        if (isHaveHeadView) {
            j = i - 1;
        } else {
            j = i;
        }
        // Each branch sets the visibility of both the header section and the row sections of the
        // shared layout.
        if (getItemViewType(i) == TYPE_FIRST) {
            mViewHolder.title.setVisibility(View.GONE);
            mViewHolder.item0.setVisibility(View.GONE);
            mViewHolder.first.setVisibility(View.VISIBLE);
            mViewHolder.addName.setText("违章物品");
        } else if (getItemViewType(i) == TYPE_ITEM) {
            mViewHolder.title.setVisibility(View.VISIBLE);
            mViewHolder.item0.setVisibility(View.VISIBLE);
            mViewHolder.room2.setVisibility(View.VISIBLE);
            mViewHolder.first.setVisibility(View.GONE);
            mViewHolder.name.setText("登记寝室：" + list.get(j).getBookRoom());
            mViewHolder.room.setText("物品名称：" + list.get(j).getGoodsName());
            // bookTime is split on spaces: part 1 goes to room2 and part 0 to the time view, so a
            // value with no space has no part 1 and throws here.
            mViewHolder.room2.setText("登记时间：" + list.get(j).getBookTime().split(" ")[1]);
            // Status 0 and 1 get their own labels, and any other value falls to the third label;
            // only status 0 gets the orange background.
            mViewHolder.status.setText(list.get(j).getStatus() == 0 ? "未认领" :
                    (list.get(j).getStatus() == 1 ? "已认领" : "已处理"));
            mViewHolder.time.setText(list.get(j).getBookTime().split(" ")[0]);
            //动态设置状态的背景
            mViewHolder.status.setBackgroundResource(list.get(j).getStatus() == 0 ?
                    R.drawable.status_orange : R.drawable.status_visiting);
            // Loaded with a rounded-corner transform of radius 5, showing the default avatar
            // drawable until the image arrives.
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(context, 5))
                    .placeholder(R.drawable.default_avator);
            Glide.with(context).load(list.get(j).getGoodsImg()).apply(options).into(mViewHolder.photo);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, plus one more for the header when present; an empty list
        // still yields 1 or 2 positions.
        if (isHaveHeadView) {
            return (list.size() + 2);
        } else {
            return (list.size() + 1);
        }
    }
}
