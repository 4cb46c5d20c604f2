/*
 * Lists ranking categories as round, selectable labels in a RecyclerView. Each item's select flag
 * decides its look: a blue background with white text when selected, white with black text
 * otherwise. Taps report the layout position to the callback from setOnItemClickListener. The
 * adapter itself changes no flag, so the shown selection changes only when the items are updated
 * and rebound.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.FindByMarkIdBean;

import java.util.List;

/**
 * 显示某一类的成绩排名
 */
public class DormScoreRankAdapter extends RecyclerView.Adapter<DormScoreRankAdapter.viewholder> {
    private Context mContext;
    private List<FindByMarkIdBean> mList;
    private onClick mOnClick;

    public DormScoreRankAdapter( List<FindByMarkIdBean> list,Context context) {
        mList = list;
        mContext = context;
    }

    public void setOnItemClickListener(onClick click) {
        mOnClick = click;
    }

    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dorm_score_rank_adapter_item, parent, false);
        viewholder viewholder = new viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, int position) {
        holder.item.setText(mList.get(position).getName());
        // Background and text colour are both set on every bind, so a recycled label never keeps
        // the previous item's selected style.
        holder.item.setBackgroundResource(mList.get(position).isSelect()?R.drawable.shape_cir_blue:R.drawable.shape_cir_white);
        holder.item.setTextColor(mList.get(position).isSelect()? Color.WHITE:Color.BLACK);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface onClick {
        void click(int postion);
    }

    class viewholder extends RecyclerView.ViewHolder {
        TextView item;

        public viewholder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback must be set before any tap; the position is read at tap time.
                    mOnClick.click(getLayoutPosition());
                }
            });
        }
    }
}
