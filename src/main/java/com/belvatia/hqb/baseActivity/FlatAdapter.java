/*
 * Lists BuildingBean entries as a single-choice list: the checked entry shows the chosen icon and
 * text color, and all others show the plain ones. A tap or init marks exactly one entry checked in
 * the beans themselves, reports its id and name through the onClick listener and redraws the list.
 */
package com.belvatia.hqb.baseActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.BuildingBean;

import java.util.List;

public class FlatAdapter extends RecyclerView.Adapter<FlatAdapter.viewholder> {


    private List<BuildingBean> mList;
    private onClick mOnClick;
    private Context mContext;

    public interface onClick {
        void FlatClick(int id,String name);
    }

    /**
     * Keeps the given list by reference, so the isCheck flags set here are written into the
     * caller's beans.
     */
    public FlatAdapter(List mList, Context context) {
        this.mList = mList;
        this.mContext=context;
    }

    public void setOnItemClickListener(onClick onItemClickListener) {
        this.mOnClick = onItemClickListener;
    }

    class viewholder extends RecyclerView.ViewHolder {
        TextView item_flat_tv;
        ImageView item_flat_iv;
        LinearLayout item_flat_ll;

        public viewholder(View itemView) {
            super(itemView);
            item_flat_tv = itemView.findViewById(R.id.item_flat_tv);
            item_flat_iv = itemView.findViewById(R.id.item_flat_iv);
            item_flat_ll = itemView.findViewById(R.id.item_flat_ll);
            item_flat_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks the whole list so the tapped row is checked and every other row is
                    // unchecked; the listener must be set before the first tap.
                    for (int i = 0; i < mList.size(); i++) {
                        if (getLayoutPosition() == i) {
                            mList.get(i).setIsCheck(true);
                            mOnClick.FlatClick(mList.get(i).getSchoolFlatId(),mList.get(i).getSchoolFlatName());
                        } else {
                            mList.get(i).setIsCheck(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Selects the first entry and reports it as if tapped; needs a non-empty list and a listener
     * set beforehand, since get(0) and mOnClick are used without checks.
     */
    public void init(){
        for (int i = 0; i < mList.size(); i++){
            if (i==0){
                mList.get(i).setIsCheck(true);
            }else {
                mList.get(i).setIsCheck(false);
            }
        }
        notifyDataSetChanged();
        mOnClick.FlatClick(mList.get(0).getSchoolFlatId(),mList.get(0).getSchoolFlatName());
    }

    @Override
    public FlatAdapter.viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flat_listview, parent, false);
        viewholder holder = new viewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {

        holder.item_flat_tv.setText(mList.get(position).getSchoolFlatName());
        // Selection is drawn only from the bean's isCheck flag, so rows show the right state after
        // the full notifyDataSetChanged in the click handler and init.
        if (mList.get(position).getIsCheck()) {
            holder.item_flat_iv.setImageResource(R.drawable.grade_flat_choosed);
            holder.item_flat_tv.setTextColor(mContext.getResources().getColor(R.color.color_flat_text_choosed));
        } else {
            holder.item_flat_iv.setImageResource(R.drawable.grade_flat);
            holder.item_flat_tv.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


}
