/*
 * Shows freshman report rows in a RecyclerView, with a single footer row after the last record.
 * notifyData swaps the backing rows. getItemCount adds one slot, so the position equal to the row
 * count becomes the footer in getItemViewType and onCreateViewHolder. onBindViewHolder fills each
 * record with the name, room and number, a reported or not-reported status with its own
 * background, the report time split into two parts, and a head image. The click listener reaches
 * item holders only if it is set before they are created.
 */
package com.belvatia.hqb.uis.records;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.record.FreshmanRecordBean;
import com.belvatia.hqb.utils.GlideRoundTransform;
import com.belvatia.hqb.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

public class regReportAdapter extends RecyclerView.Adapter<regReportAdapter.mViewHolder> {

    /**
     * The only store of rows. Item positions index it directly, and the footer sits at
     * list.size().
     */
    private List<FreshmanRecordBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    private Context context;
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOT = 2;
    /**
     * Captured by each item holder when it is built, not looked up at click time.
     */
    private OnClickListener onClickListener;

    public regReportAdapter(Context context) {
        this.context = context;
    }

    public void setItemOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Null input is ignored and the old rows stay. Otherwise removal of the old rows is announced
     * first, then the new rows are copied in and a full refresh follows.
     */
    public void notifyData(List<FreshmanRecordBean.ParamBean.PageBean.RowsBean> list) {
        if (list == null)
            return;
        int itemCount = this.list.size();
        this.list.clear();
        notifyItemRangeRemoved(0, itemCount);
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void OnClick(int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last row is the footer. For 5 rows that is position 5,
        // and for an empty list it is position 0.
        if (position == list.size()) {
            return TYPE_FOOT;
        }
        return TYPE_ITEM;
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_view, null);
            // A null listener means the footer holder installs no click handler.
            return new mViewHolder(view, null);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_borrow_item, null);
            return new mViewHolder(view, onClickListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The footer binds nothing.
        if (type == TYPE_ITEM) {
            // These visibilities are reapplied on each bind so a reused item holder always shows
            // the same rows. first stays gone.
            holder.title.setVisibility(View.VISIBLE);
            holder.item0.setVisibility(View.VISIBLE);
            holder.room2.setVisibility(View.VISIBLE);
            holder.first.setVisibility(View.GONE);
            holder.text4.setVisibility(View.VISIBLE);
            holder.name.setText("姓名：" + list.get(position).getRealName());
            holder.room.setText("寝室：" + list.get(position).getRoom());
            holder.room2.setText("学号：" + list.get(position).getNumber());
            // No report time gives the not-reported text, an empty time and the orange background.
            // A value "A B" instead puts "B" after the label, "A" in time, and uses the
            // status_visiting background.
            if (list.get(position).getReportTime() == null || list.get(position).getReportTime().equals("")) {
                holder.status.setText("未报到");
                holder.text4.setText("报到时间：");
                holder.time.setText("");
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.status_orange));
            } else {
                holder.status.setText("已报到");
                holder.text4.setText("报到时间：" + list.get(position).getReportTime().split(" ")[1]);
                holder.time.setText(list.get(position).getReportTime().split(" ")[0]);
                holder.status.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.status_visiting));
            }
            // The default avatar covers both the loading state and a failed load.
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(context, 5))
                    .placeholder(R.drawable.default_avator) //加载成功之前占位图
                    .error(R.drawable.default_avator); //加载错误之后的错误图
            Glide.with(context).load(list.get(position).getHeadImgUrl()).apply(options).into(holder.photo);
        }

    }

    @Override
    public int getItemCount() {
        // The extra count is the footer row.
        return list.size() + 1;
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item0, first, title;

        private ImageView photo;

        private TextView status, name, addName, room, time, room2, text4;

        public mViewHolder(@NonNull View itemView, OnClickListener onClickListener) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            room = itemView.findViewById(R.id.room);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
            addName = itemView.findViewById(R.id.addName);
            first = itemView.findViewById(R.id.first);
            item0 = itemView.findViewById(R.id.item0);
            title = itemView.findViewById(R.id.title);
            room2 = itemView.findViewById(R.id.room2);
            text4 = itemView.findViewById(R.id.text4);

            // Item holders report getLayoutPosition, which equals the row index. The call is made
            // only when NoDoubleClickUtils.isNotFastClick() returns true.
            if (onClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NoDoubleClickUtils.isNotFastClick()) {
                            onClickListener.OnClick(getLayoutPosition());
                        }
                    }
                });
            }
        }
    }

}
