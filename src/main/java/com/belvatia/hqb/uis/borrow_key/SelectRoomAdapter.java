/*
 * Shows a list of strings in a RecyclerView, one per row, each with a remove button; only the
 * first row also shows an add button. Button taps go to the OnClick callback set through setClick.
 * Remove taps report the row's position and add taps report nothing.
 */
package com.belvatia.hqb.uis.borrow_key;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;

import java.util.List;

public class SelectRoomAdapter extends RecyclerView.Adapter<SelectRoomAdapter.mViewHolder> {
    private List<String> list;
    private OnClick click;

    /**
     * Callback for the row buttons: remove reports the row's layout position, and add takes no
     * argument because only row 0 shows it.
     */
    interface OnClick{
        void OnclickReduce(int position);
        void OnclickAdd();
    }

    /**
     * Must be called before any row button is tapped, since the listeners call click without a
     * null check.
     */
    public void setClick(OnClick click) {
        this.click = click;
    }

    public SelectRoomAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_room,null);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int position) {
        holder.text.setText(list.get(position));
        // The add button is visible only on row 0. Because holders are recycled, the else branch
        // must hide it again on every other row.
        if (position == 0) {
            holder.add.setVisibility(View.VISIBLE);
        }else {
            holder.add.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private ImageView add, reduce;
        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            add = itemView.findViewById(R.id.add);
            reduce = itemView.findViewById(R.id.reduce);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click.OnclickAdd();
                }
            });
            reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the index reflects where the row
                    // is now shown, not where it was first bound.
                    click.OnclickReduce(getLayoutPosition());
                }
            });
        }
    }
}
