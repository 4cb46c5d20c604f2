/*
 * Shows a student's disciplinary records in a RecyclerView, followed by one extra footer row.
 * notifyData replaces the backing list, and getItemCount reports one more row than the list holds.
 * getItemViewType marks that last position as the footer, so onCreateViewHolder inflates the
 * footer layout there and onBindViewHolder fills only regular rows. Each regular row shows the
 * name, the type, the split time and a rounded-corner photo loaded with Glide. The listener set
 * through setItemOnClickListener is attached only to regular rows and receives the row's layout
 * position.
 */
package com.belvatia.hqb.violation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.ViolationListBean;
import com.belvatia.hqb.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class ViolationAdapter extends RecyclerView.Adapter<ViolationAdapter.mViewHolder> {
    private Context context;
    private final int TYPE_ITEM = 1;//常规布局
    private final int TYPE_FOOT = 2;//底部布局
    private OnClickListener onClickListener;
    /**
     * Owned by the adapter; notifyData copies the caller's entries into it rather than keeping the
     * caller's list object.
     */
    private List<ViolationListBean> list = new ArrayList<>();

    public ViolationAdapter(Context context) {
        this.context = context;
    }

    //接口
    public interface OnClickListener {
        /**
         * Receives the layout position, which for regular rows equals the index into the adapter's
         * list.
         */
        void OnClick(int position);
    }

    //暴露接口的方法
    public void setItemOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * A null argument leaves the current rows untouched. Otherwise the old rows are reported
     * removed, the new ones are copied in, and a full refresh follows, so the footer is redrawn as
     * well.
     */
    public void notifyData(List<ViolationListBean> ls) {
        if (ls != null) {
            int size = list.size();
            list.clear();
            notifyItemRangeRemoved(0, size);
            list.addAll(ls);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position == list.size()) {
            return TYPE_FOOT;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_view, null);
            // No listener is passed, so tapping the footer does nothing.
            return new mViewHolder(view, null);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_violation_records, null);
            return new mViewHolder(view, onClickListener);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            holder.name.setText("姓名：" + list.get(position).getUserName());
            holder.room.setText("类型：" + list.get(position).getDiscType());
            // addTime is expected as a date and a time separated by a space: the part after the
            // space goes to room2 and the part before it to time. A null or empty value clears
            // both, so a recycled view does not keep another row's text.
            if (list.get(position).getAddTime() != null && !list.get(position).getAddTime().equals("")) {
                holder.room2.setText("时间：" + list.get(position).getAddTime().split(" ")[1]);
                holder.time.setText(list.get(position).getAddTime().split(" ")[0]);
            } else {
                holder.room2.setText("");
                holder.time.setText("");
            }
            //将圆角大小传给GlideRoundTransform对象
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(context, 5)).placeholder(R.drawable.default_avator);
            // The placeholder drawable is shown while the image loads, and corners are rounded by
            // the transform built above.
            Glide.with(context).load(list.get(position).getDiscImage()).apply(options).into(holder.photo);
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer row, so an empty list still shows the footer.
        return list.size() + 1;
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private TextView name;
        private TextView room;
        private TextView room2;
        private TextView time;

        public mViewHolder(View view, OnClickListener onClickListener) {
            super(view);
            photo = view.findViewById(R.id.photo);
            name = view.findViewById(R.id.name);
            room = view.findViewById(R.id.room);
            time = view.findViewById(R.id.time);
            room2 = view.findViewById(R.id.room2);
            if (onClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, so it reflects the current
                        // layout rather than the one at bind time.
                        onClickListener.OnClick(getLayoutPosition());
                    }
                });
            }
        }
    }
}
