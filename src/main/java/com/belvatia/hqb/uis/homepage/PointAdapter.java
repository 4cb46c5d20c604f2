/*
 * Draws one dot per Boolean in a list it shares with its owner, using the selected drawable where
 * the flag is true. Because the list is held by reference, the owner changes the flags and calls
 * notifyDataSetChanged to redraw.
 */
package com.belvatia.hqb.uis.homepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;

import java.util.List;

public class PointAdapter extends RecyclerView.Adapter<PointAdapter.mViewHolder> {

    private List<Boolean> list;

    public PointAdapter(List<Boolean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_point, viewGroup, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int i) {
        holder.point.setImageResource(
                list.get(i) ? R.drawable.point_selected : R.drawable.point
        );
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so adding a flag adds a dot.
        return list.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        ImageView point;

        public mViewHolder(@NonNull View itemView) {
            super(itemView);
            point = itemView.findViewById(R.id.point);
        }
    }
}
