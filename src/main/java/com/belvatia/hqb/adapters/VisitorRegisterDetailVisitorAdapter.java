/*
 * Shows the visitors on one registration as rows of name, phone and a timestamp marking entry or
 * exit. Each row's detail and exit icons report the row's layout position through the onClick
 * interface given to setOnItemClickListener. canEdit, fixed at construction, decides whether
 * visitors still inside get an exit icon.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.record.VisitorRecordDetailBean;

import java.util.List;

public class VisitorRegisterDetailVisitorAdapter extends RecyclerView.Adapter<VisitorRegisterDetailVisitorAdapter.viewholder>{
    private Context mContext;
    private List<VisitorRecordDetailBean.ParamBean.PageBean.RowsBean> mList;
    private onClick mOnClick;
    /**
     * When false, the exit icon stays hidden on every row.
     */
    private boolean canEdit;
    public VisitorRegisterDetailVisitorAdapter(List<VisitorRecordDetailBean.ParamBean.PageBean.RowsBean> mList, Context mContext,boolean canEdit) {
        this.mList = mList;
        this.mContext = mContext;
        this.canEdit = canEdit;
    }
    /**
     * Both methods receive the row's layout position at tap time, which equals its index in mList
     * because there is no header.
     */
    public interface onClick{
        void clickDetail(int layoutPosition);
        void clickOut(int layoutPosition);
    }
    public void setOnItemClickListener(onClick click) {
        this.mOnClick = click;
    }
    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the parent's layout params while
        // leaving the attach to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visitorregisterdetail_visitor_layout,parent,false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {
        holder.name.setText(mList.get(position).getName());
        holder.phone.setText(mList.get(position).getPhone());
        // A true status means the visitor has left, so the exit time is shown and the exit icon is
        // hidden.
        if(mList.get(position).isStatus()){
            holder.time.setText(mList.get(position).getEndVisitorTime() +" 出楼");
            // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned.
            holder.out.setVisibility(View.INVISIBLE);
        }else {
            holder.time.setText(mList.get(position).getAddTime() +" 入楼");
            // Visitors still inside show their entry time and get the exit icon only when editing
            // is allowed.
            holder.out.setVisibility(canEdit?View.VISIBLE:View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class viewholder extends RecyclerView.ViewHolder {
        TextView name,phone,time;
        ImageView detail;
        ImageView out;
        public viewholder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            detail = itemView.findViewById(R.id.detail);
            time = itemView.findViewById(R.id.time);
            out = itemView.findViewById(R.id.out);
            // These handlers call mOnClick directly, so setOnItemClickListener must be called
            // before any tap.
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClick.clickDetail(getLayoutPosition());
                }
            });out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClick.clickOut(getLayoutPosition());
                }
            });
        }
    }
}
