/*
 * Shows one student's status choices as tappable labels, with the checked one in blue and white
 * text and the rest in white and black. A tap makes the tapped choice the only checked one and
 * posts MessageEvent 10 so CheckRoomActivity recounts, then redraws. The list is the row's own
 * typeList, so the change is seen by save.
 */
package com.belvatia.hqb.uis.checksleep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.checkRoomStu;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class typeAdapter extends RecyclerView.Adapter<typeAdapter.viewHolder> {
    private Context context;
    private List<checkRoomStu.typeList> list;

    public typeAdapter(Context context, List<checkRoomStu.typeList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.check_sleep_type_layout,parent,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        holder.name.setText(list.get(position).getItemName());
        holder.name.setBackgroundResource(list.get(position).isCheck() ?R.drawable.shape_cir_blue:R.drawable.shape_cir_white);
        holder.name.setTextColor(list.get(position).isCheck() ? 0xffffffff:0xff000000);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class viewHolder extends RecyclerView.ViewHolder{
        TextView name;
        public viewHolder(View view) {
            super(view);
            name=view.findViewById(R.id.name);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each entry is checked only when its index equals the tapped position, which
                    // keeps exactly one selected. The event is posted once per entry, so three
                    // choices trigger three recounts.
                    for (int i=0;i<list.size();i++){
                        list.get(i).setCheck(i==viewHolder.this.getLayoutPosition());
                        EventBus.getDefault().post(new MessageEvent(10));
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
