/*
 * Binds a list of getUserByName records to rows showing photo, name, room, student number and
 * phone, and reports row taps through the setOnClick callback with the row's position. The
 * constructor's list is kept by reference and read on every bind and count, so the caller owns it
 * and has to notify the adapter after changing it.
 */
package com.belvatia.hqb.checkin;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.getUserByName;
import com.belvatia.hqb.utils.NoDoubleClickUtils;

import java.util.List;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.myViewHolder> {

    /**
     * Must be called before any view holder is created. Each holder attaches its click listener
     * only if setOnClick is already non-null when it is constructed, so holders built earlier
     * never report taps.
     */
    public void setSetOnClick(setOnClick setOnClick) {
        this.setOnClick = setOnClick;
    }

    public interface setOnClick {
        void setOnClick(int position);
    }

    private setOnClick setOnClick;

    private List<getUserByName> list;
    private Context context;

    /**
     * The list is accepted as a raw List and stored as List<getUserByName>. Elements of any other
     * type are only detected when onBindViewHolder reads them and the cast fails.
     */
    public StudentListAdapter(List list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public StudentListAdapter.myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_list, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentListAdapter.myViewHolder holder, int position) {

        // The head image URL is parsed into a Uri, and the SimpleDraweeView loads the image from
        // it.
        holder.photo.setImageURI(Uri.parse(list.get(position).getHeadImgUrl()));
        // Each field gets a fixed Chinese label prefix (name, dormitory, student number, phone
        // number) before the value.
        holder.name.setText("姓名：" + list.get(position).getRealName());
        holder.room.setText("寝室：" + list.get(position).getRoomName());
        holder.number.setText("学号：" + list.get(position).getNumber());
        holder.phone.setText("手机号：" + list.get(position).getTel());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class myViewHolder extends RecyclerView.ViewHolder {
        TextView status;
        TextView time;
        TextView name;
        TextView room;
        TextView number;
        SimpleDraweeView photo;
        TextView phone;

        public myViewHolder(@NonNull View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
            name = itemView.findViewById(R.id.name);
            room = itemView.findViewById(R.id.room);
            number = itemView.findViewById(R.id.number);
            photo = itemView.findViewById(R.id.photo);
            phone = itemView.findViewById(R.id.phone);

            if(setOnClick != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at tap time, so the reported position follows
                        // the current layout rather than the one at bind time. Repeated fast taps
                        // are dropped by NoDoubleClickUtils.
                        if (NoDoubleClickUtils.isNotFastClick())
                            setOnClick.setOnClick(getLayoutPosition());
                    }
                });
            }

        }
    }
}
