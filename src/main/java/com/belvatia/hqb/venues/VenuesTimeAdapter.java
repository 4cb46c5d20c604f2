/*
 * RecyclerView adapter that shows a list of either VenuesDate or VenuesTime.TimesBean items as one
 * text cell each. The background and text colour show whether an item is checked and, for time
 * slots, whether it can be booked. Taps report the tapped position through ItemClick, and
 * NoDoubleClickUtils throttles them.
 */
package com.belvatia.hqb.venues;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.VenuesDate;
import com.belvatia.hqb.javabeans.VenuesTime;
import com.belvatia.hqb.utils.NoDoubleClickUtils;

import java.util.List;

public class VenuesTimeAdapter extends RecyclerView.Adapter<VenuesTimeAdapter.mViewHolder> {


    private Context context;
    /**
     * Untyped list that can hold VenuesDate or VenuesTime.TimesBean items. An element of any other
     * type leaves its cell exactly as it was inflated or recycled.
     */
    private List list;

    /**
     * Receives taps; it must be set before the first tap.
     */
    private ItemClick itemClick;


    interface ItemClick {
        void onItemClick(int position);
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public VenuesTimeAdapter(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_venues_date_item, null);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder mViewHolder, final int i) {
        // A checked date gets the blue background and white text (0xFFFFFFFF). An unchecked date
        // gets the grey background and 0x8A000000, which is black at about 54% opacity.
        if (list.get(i) instanceof VenuesDate) {
            mViewHolder.data.setText("" + ((VenuesDate) list.get(i)).getDate());
            mViewHolder.data.setBackgroundResource(((VenuesDate) list.get(i)).isCheck() ? R.drawable.blue_little_radius : R.drawable.c8c8c8);
            mViewHolder.data.setTextColor(((VenuesDate) list.get(i)).isCheck() ? 0xFFFFFFFF : 0x8A000000);
        } else if (list.get(i) instanceof VenuesTime.TimesBean) {
            mViewHolder.data.setText("" + ((VenuesTime.TimesBean) list.get(i)).getTime());
            // When flag is false, the slot shows the venues_no background in grey text whatever
            // its check state. The blue/grey choice applies only to slots with flag set.
            if (((VenuesTime.TimesBean) list.get(i)).isFlag()) {
                mViewHolder.data.setBackgroundResource(((VenuesTime.TimesBean) list.get(i)).isCheck() ? R.drawable.blue_little_radius : R.drawable.c8c8c8);
                mViewHolder.data.setTextColor(((VenuesTime.TimesBean) list.get(i)).isCheck() ? 0xFFFFFFFF : 0x8A000000);
            } else {
                mViewHolder.data.setBackgroundResource(R.drawable.venues_no);
                mViewHolder.data.setTextColor(0x8A000000);
            }
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        private TextView data;

        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            data = itemView.findViewById(R.id.data);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at tap time, so the position matches the current
                    // layout rather than the index from the original bind.
                    if (NoDoubleClickUtils.isNotFastClick()) {
                        itemClick.onItemClick(mViewHolder.this.getLayoutPosition());
                    }
                }
            });
        }
    }
}
