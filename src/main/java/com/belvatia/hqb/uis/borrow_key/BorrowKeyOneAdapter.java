/*
 * Turns the borrowed-key rows into grid cells, with an optional header cell first and a footer
 * cell always last. getItemViewType decides from isHaveHeadView and the list size whether a
 * position is the header, a row or the footer, and onBindViewHolder uses the same offset to reach
 * list entries. Header and row cells share one layout whose sections are shown or hidden by type;
 * the footer uses its own layout and binds nothing. notifyData replaces the adapter's copy of the
 * rows with the caller's list.
 */
package com.belvatia.hqb.uis.borrow_key;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.borrowkey.BorrowKeyRegisterUnReturnKeyBean;

import java.util.ArrayList;
import java.util.List;

//学生借钥匙
public class BorrowKeyOneAdapter extends RecyclerView.Adapter<BorrowKeyOneAdapter.mViewHolder>
{
    private Context context;
    /**
     * The adapter's own list, filled only by notifyData, so later changes to the caller's list
     * appear only after another notifyData call.
     */
    private List<BorrowKeyRegisterUnReturnKeyBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    /**
     * View type codes returned by getItemViewType: 1 is a data row, 0 the header, and 2 the
     * footer.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_FIRST = 0;
    private final int TYPE_FOOT = 2;
    /**
     * When true, every row position shifts by one to make room for the header at 0.
     */
    private boolean isHaveHeadView;
    private OnClickListener onClickListener;

    public interface OnClickListener
    {
        void OnClick(int position);
    }

    public void setItemOnClickListener(OnClickListener onClickListener)
    {
        this.onClickListener = onClickListener;
    }

    public BorrowKeyOneAdapter(Context context, boolean isHaveHeadView)
    {
        this.context = context;
        this.isHaveHeadView = isHaveHeadView;
    }

    /**
     * A null list leaves the current rows in place; otherwise the old rows are removed, the new
     * ones added, and the whole set refreshed.
     */
    public void notifyData(List<BorrowKeyRegisterUnReturnKeyBean.ParamBean.PageBean.RowsBean> list)
    {
        if (list != null)
        {
            int size = this.list.size();
            this.list.clear();
            notifyItemRangeRemoved(0, size);
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // With a header and 3 rows, position 0 is the header, positions 1 to 3 are rows and
        // position 4 is the footer.
        if (isHaveHeadView)
        {
            if (position == 0)
            {
                return TYPE_FIRST;
            } else if (position == list.size() + 1)
            {
                return TYPE_FOOT;
            } else
            {
                return TYPE_ITEM;
            }
        } else
        {
            // Without a header, the footer comes right after the rows; for example, 3 rows put it
            // at position 3.
            return position == list.size() ? TYPE_FOOT : TYPE_ITEM;
        }
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_FOOT)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_view, null);
            // The footer holder gets no listener, so tapping it reports nothing.
            return new mViewHolder(view, null);
        } else
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_borrow_item, null);
            // The header and the rows both get the listener, which receives raw adapter positions.
            return new mViewHolder(view, onClickListener);
        }
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position)
    {
        // index into the data list, skipping the header row when present
        int index = isHaveHeadView ? position - 1 : position;
        // Footer positions match neither branch and keep the view as inflated.
        if (getItemViewType(position) == TYPE_FIRST)
        {
            holder.title.setVisibility(View.GONE);
            holder.item0.setVisibility(View.GONE);
            holder.first.setVisibility(View.VISIBLE);
        } else if (getItemViewType(position) == TYPE_ITEM)
        {
            holder.title.setVisibility(View.VISIBLE);
            holder.item0.setVisibility(View.VISIBLE);
            holder.room2.setVisibility(View.VISIBLE);
            holder.first.setVisibility(View.GONE);
            holder.name.setText("寝室：" + list.get(index).getSchoolRoomName());
            holder.room.setText("借钥匙人：" + list.get(index).getBorrowedUserName());
            // addTime is expected to hold a date and a time separated by a space; the part after
            // the space fills the registration time line and the part before it fills the date.
            holder.room2.setText("登记时间：" + list.get(index).getAddTime().split(" ")[1]);
            holder.status.setText(list.get(index).isBackStatus() ? "已归还" : "未归还");
            holder.time.setText(list.get(index).getAddTime().split(" ")[0]);
            // Returned keys get the status_visiting background and unreturned ones status_orange.
            holder.status.setBackgroundDrawable((list.get(index).isBackStatus() ? context.getResources().getDrawable(R.drawable.status_visiting) : context.getResources().getDrawable(R.drawable.status_orange)));
            Glide.with(context).load(R.drawable.dorm_door).into(holder.photo);
        }
    }

    @Override
    public int getItemCount()
    {
        // One position is added for the footer, plus one for the header when it is enabled; an
        // empty list still shows the footer, and the header too when enabled.
        return isHaveHeadView ? list.size() + 2 : list.size() + 1;
    }

    class mViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView photo;
        private TextView name;
        private TextView room;
        private TextView status;
        private TextView time;
        private LinearLayout first;
        private LinearLayout item0;
        private LinearLayout title;
        private TextView room2;

        public mViewHolder(View itemView, final OnClickListener onClickListener)
        {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            room = itemView.findViewById(R.id.room);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
            first = itemView.findViewById(R.id.first);
            item0 = itemView.findViewById(R.id.item0);
            title = itemView.findViewById(R.id.title);
            room2 = itemView.findViewById(R.id.room2);
            if (onClickListener != null)
            {
                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The position reported includes the header offset, which the listener has
                        // to subtract itself.
                        onClickListener.OnClick(getLayoutPosition());
                    }
                });
            }
        }
    }
}
