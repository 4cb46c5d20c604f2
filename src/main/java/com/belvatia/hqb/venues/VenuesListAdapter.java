/*
 * Binds appointment rows into list items for the venue appointment screen and reports taps back
 * through ItemOnClick. The list is the caller's own instance, read on every bind and count, so the
 * caller changes it and then notifies. Each row's appointStatus picks the status text and whether
 * the sign button shows and with which label. Taps pass that label and the row's layout position
 * back; the sign button is throttled by NoDoubleClickUtils, the detail button is not.
 */
package com.belvatia.hqb.venues;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.FindVenusePageList;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.TimeUtils;

import java.util.List;

public class VenuesListAdapter extends RecyclerView.Adapter<VenuesListAdapter.mViewHolder> {
    private List<FindVenusePageList.PageBean.RowsBean> list;
    private Context context;

    public VenuesListAdapter(List<FindVenusePageList.PageBean.RowsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Must be set before any tap, since both click handlers call it without a null check.
     */
    private ItemOnClick itemOnClick;

    public interface ItemOnClick {
        void sign(String s, int position);

        void detail(int position);
    }

    public void setItemOnClick(ItemOnClick itemOnClick) {
        this.itemOnClick = itemOnClick;
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_venues_list_item, null);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int position) {
        holder.name.setText(list.get(position).getVenuesName());
        // When appointmentTime has a space, the part before it is joined with startTime and
        // endTime; otherwise the raw appointmentTime is shown.
        if (list.get(position).getAppointmentTime().contains(" ")) {
            holder.time.setText(list.get(position).getAppointmentTime().split(" ")[0] + " " + list.get(position).getStartTime() + "-" + list.get(position).getEndTime());
        }else{
            holder.time.setText(list.get(position).getAppointmentTime());
        }
        holder.stu_name.setText(list.get(position).getUserName());
        holder.group.setText(list.get(position).getDepartName());
        holder.detail.setText("详情");

        // Status 1 shows the sign-out button, 2 the sign-in button, 3 and 4 hide it; any other
        // value sets neither the status text nor the button, leaving what the recycled view last
        // showed.
        switch (list.get(position).getAppointStatus()) {
            case 1:
                holder.status.setText("已签到");
                holder.sign_ll.setVisibility(View.VISIBLE);
                holder.sign.setText("签退");
                break;
            case 2:
                holder.status.setText("已预约");
                // A booked row shows sign-in only when TimeUtils.isVenuesVisible accepts the day
                // part joined with startTime; with no space in appointmentTime nothing can be
                // built, so it stays hidden.
                if (list.get(position).getAppointmentTime().contains(" ")) {
                    holder.sign_ll.setVisibility(TimeUtils.isVenuesVisible(list.get(position).getAppointmentTime().split(" ")[0] + " " + list.get(position).getStartTime()) ? View.VISIBLE : View.GONE);
                }else{
                    holder.sign_ll.setVisibility(View.GONE);
                }
                holder.sign.setText("签到");
                break;
            case 4:
                holder.status.setText("已取消");
                holder.sign_ll.setVisibility(View.GONE);
                break;
            case 3:
                holder.status.setText("已完成");
                holder.sign_ll.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        private TextView name, time, stu_name, group, status, sign, detail;
        private LinearLayout sign_ll;

        public mViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            stu_name = itemView.findViewById(R.id.stu_name);
            group = itemView.findViewById(R.id.group);
            status = itemView.findViewById(R.id.status);
            sign = itemView.findViewById(R.id.sign);
            detail = itemView.findViewById(R.id.detail);
            sign_ll = itemView.findViewById(R.id.sign_ll);

            sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtils.isNotFastClick()) {
                        // Sends the label text so the activity can tell sign-in from sign-out;
                        // getLayoutPosition is read at tap time so it matches the row currently
                        // shown.
                        itemOnClick.sign(sign.getText().toString(), getLayoutPosition());
                    }
                }
            });

            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnClick.detail(getLayoutPosition());
                }
            });
        }
    }
}
