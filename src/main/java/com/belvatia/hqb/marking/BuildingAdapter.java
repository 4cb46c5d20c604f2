/*
 * Shows BuildingBean items as rows with an icon and the building name. A row whose check flag is
 * true gets the selected icon and text colour; any other row gets the normal ones. A tap on a row
 * is passed to the onClick callback with the row's layout position. The adapter never changes a
 * check flag itself, so for the selection to move, the callback has to update the beans and notify
 * the adapter.
 */
package com.belvatia.hqb.marking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.BuildingBean;

import java.util.List;

public class BuildingAdapter extends RecyclerView.Adapter<BuildingAdapter.viewholder> {

    private Context mContext;
    private List<BuildingBean> mList;

    /**
     * Takes a raw List and keeps the caller's reference. The items must be BuildingBean, and later
     * edits to that list are what the rows show after a notify call.
     */
    public BuildingAdapter(List list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flat_listview, parent, false);
        viewholder viewholder = new viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull viewholder holder, final int position) {
        holder.item_flat_tv.setText(mList.get(position).getSchoolFlatName());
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

    class viewholder extends RecyclerView.ViewHolder {
        TextView item_flat_tv;
        ImageView item_flat_iv;
        LinearLayout item_flat_ll;

        public viewholder(View itemView) {
            super(itemView);
            item_flat_tv = itemView.findViewById(R.id.item_flat_tv);
            item_flat_iv = itemView.findViewById(R.id.item_flat_iv);
            item_flat_ll = itemView.findViewById(R.id.item_flat_ll);
            // The listener reads mOnClick at tap time with no null check, so
            // setOnItemClickListener must be called before the first tap can happen.
            item_flat_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuildingAdapter.this.mOnClick.click(getLayoutPosition());
                }
            });
        }
    }

    private onClick mOnClick;

    public void setOnItemClickListener(onClick onClick) {
        this.mOnClick = onClick;
    }

    public interface onClick {
        void click(int position);
    }
}
