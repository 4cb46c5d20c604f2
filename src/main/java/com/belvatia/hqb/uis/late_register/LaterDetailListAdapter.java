/*
 * Binds each late-return record to a row that shows its booking time with an in or out label,
 * followed by its reason. The list is held by reference from the activity, so the rows follow
 * whatever the caller adds or clears once it notifies the adapter. Taps on a row's image are
 * passed to the listener given to setOnItemClickListener, together with the row's position.
 */
package com.belvatia.hqb.uis.late_register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.late.LateRegisterDetailListDataBean;
import com.belvatia.hqb.marking.BuildingAdapter;

import java.util.List;

public class LaterDetailListAdapter extends RecyclerView.Adapter<LaterDetailListAdapter.viewholder> {
    private List<LateRegisterDetailListDataBean.ParamBean.PageBean.RowsBean> mList;
    private Context mContext;
    private BuildingAdapter.onClick mOnClick;

    public LaterDetailListAdapter(List<LateRegisterDetailListDataBean.ParamBean.PageBean.RowsBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }
    public void setOnItemClickListener(BuildingAdapter.onClick onClick){
        this.mOnClick = onClick;
    }
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lateregister_detail_layout,parent,false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {
        // A stay type of 1 picks the out label, and any other value, including 0, picks the in
        // label.
        String lateRegisterInOrOut = mList.get(position).getStayType() == 1?mContext.getResources().getString(R.string.lateRegisterDetail_list_out):mContext.getResources().getString(R.string.lateRegisterDetail_list_in);
        holder.time_tv.setText(mList.get(position).getBookTime()+" "+lateRegisterInOrOut);
        holder.reason_tv.setText(mList.get(position).getReason());
        // Only the last row hides its divider; with 3 items, position 2 has no line. The else
        // branch sets it visible again, because a recycled view may still have it hidden from an
        // earlier last row.
        if (position == mList.size() - 1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class viewholder extends RecyclerView.ViewHolder{
        TextView time_tv;
        TextView reason_tv;
        ImageView image_iv;
        View line;
        public viewholder(@NonNull View itemView) {
            super(itemView);
            time_tv = itemView.findViewById(R.id.item_lateRegister_time_tv);
            reason_tv = itemView.findViewById(R.id.item_lateRegister_reason_tv);
            image_iv = itemView.findViewById(R.id.item_lateRegister_image_iv);
            line = itemView.findViewById(R.id.line);
            image_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mOnClick is set only through setOnItemClickListener, so the listener must be
                    // set before any tap arrives.
                    mOnClick.click(getLayoutPosition());
                }
            });
        }
    }
    public interface onClick{
        public void click(int position);
    }
}
