/*
 * RecyclerView adapter that shows one row per FindListByGradeId entry with the entry's operator
 * name, and draws a divider line under every row except the last. It keeps the caller's list by
 * reference, so the owner changes that list and then calls notifyDataSetChanged to refresh the
 * rows, as StudentDetailActivity does.
 */
package com.belvatia.hqb.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.FindListByGradeId;
import com.belvatia.hqb.marking.BuildingAdapter;

import java.util.List;

public class CounselorAdapter extends RecyclerView.Adapter<CounselorAdapter.viewholder> {
    private List<FindListByGradeId> mList;
    private Context mContext;
    /**
     * The field and its setter use BuildingAdapter's onClick interface rather than the one
     * declared below, so callers must pass that type.
     */
    private BuildingAdapter.onClick mOnClick;

    class viewholder extends RecyclerView.ViewHolder {
        TextView name;
        View line;

        public viewholder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            line=(View) view.findViewById(R.id.line);
        }
    }

    /**
     * The list is stored, not copied, so items added to it later by the owner appear after a
     * notify call.
     */
    public CounselorAdapter(List<FindListByGradeId> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    public interface onClick {
        void click(int position);
    }

    public void setOnItemClickListener(BuildingAdapter.onClick onItemClick) {
        this.mOnClick = onItemClick;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_counslor_item, parent, false);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {

        //最后一个item的布局（线不可视）
        holder.name.setText(mList.get(position).getOperatorName());
        // Both branches set the visibility because holders are recycled. With 3 items, positions 0
        // and 1 show the line and position 2 hides it. Setting only GONE would leave lines hidden
        // on reused rows.
        if (position == mList.size()-1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
