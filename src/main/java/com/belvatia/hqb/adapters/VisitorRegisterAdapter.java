/*
 * Lists visiting registrations in a RecyclerView, with an optional header row and a trailing
 * footer row. When isHaveHeadView is true, position 0 is the header, records follow shifted by
 * one, and the footer comes last; otherwise records start at 0. getItemViewType, getItemCount and
 * the pos offset in onBindViewHolder all rely on this same arrangement. Header and record rows
 * inflate one shared layout and each bind shows only its own section, while the footer uses a
 * separate layout and binds nothing. Taps on header and record rows reach the registered
 * OnClickListener with the raw layout position.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.visitor.VisitorRegisterVisitingBean;
import com.belvatia.hqb.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class VisitorRegisterAdapter extends RecyclerView.Adapter<VisitorRegisterAdapter.mViewHolder> {
    private Context context;
    /**
     * Owned by the adapter: notifyData copies rows into it rather than keeping the caller's list.
     */
    private List<VisitorRegisterVisitingBean.ParamBean.PageBean.RowsBean> list = new ArrayList<>();
    private OnClickListener onClickListener;
    private final int TYPE_ITEM = 1;
    private final int TYPE_FIRST = 0;
    private final int TYPE_FOOT = 2;
    /**
     * Adds a header row at position 0 and shifts every record down by one.
     */
    private boolean isHaveHeadView;

    public interface OnClickListener {
        void OnClick(int postion);
    }

    public void setItemOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public VisitorRegisterAdapter(Context context, boolean isHaveHeadView) {
        this.context = context;
        this.isHaveHeadView = isHaveHeadView;
    }

    public void notifyData(List<VisitorRegisterVisitingBean.ParamBean.PageBean.RowsBean> msgList) {
        // A null list is ignored and the old rows stay. An empty list clears everything.
        if (msgList != null) {
            int len = list.size();
            list.clear();
            // Reports removal of the old rows before the new ones are added, then
            // notifyDataSetChanged redraws every row.
            notifyItemRangeRemoved(0, len);
            list.addAll(msgList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHaveHeadView) {
            if (position == 0) {
                return TYPE_FIRST;
            }
            // Example with a header and 3 records: 0 is the header, 1 to 3 are records and 4 is
            // the footer.
            if (position == list.size() + 1) {
                return TYPE_FOOT;
            }
            return TYPE_ITEM;
        } else {
            if (position == list.size()) {
                return TYPE_FOOT;
            }
            return TYPE_ITEM;
        }


    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer holder gets no click listener, so footer taps are never reported.
        if (viewType == TYPE_FOOT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_foot_view, null);
            return new mViewHolder(view, null);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_borrow_item, null);
        // Header and record rows share this layout and the click listener. The bind step decides
        // which section shows.
        return new mViewHolder(view, onClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorRegisterAdapter.mViewHolder holder, int position) {
        int pos;
        if (isHaveHeadView) {
            // Converts the adapter position to a list index by removing the header's slot.
            pos = position - 1;
        } else {
            pos = position;
        }
        if (getItemViewType(position) == TYPE_FIRST) {
            // Because both row kinds share one layout, the header bind hides the record sections
            // and shows the first block with a fixed title.
            holder.title.setVisibility(View.GONE);
            holder.item0.setVisibility(View.GONE);
            holder.first.setVisibility(View.VISIBLE);
            holder.addName.setText("访客登记");
        } else if (getItemViewType(position) == TYPE_ITEM) {
            holder.title.setVisibility(View.VISIBLE);
            holder.item0.setVisibility(View.VISIBLE);
            holder.room2.setVisibility(View.VISIBLE);
            holder.first.setVisibility(View.GONE);
            holder.text4.setVisibility(View.VISIBLE);
            holder.name.setText("被访人："+list.get(pos).getRealName());
            holder.room.setText("寝室："+list.get(pos).getSchoolRoomName());
            holder.room2.setText("拜访人数："+list.get(pos).getTotalStaffNumber());
            // addTime must hold a date and a time separated by a space. Index 1 follows the
            // registration label and index 0 fills the time view below.
            holder.text4.setText("登记时间："+list.get(pos).getAddTime().split(" ")[1]);
            // A positive visitor count shows the in-progress label with the visiting badge. Zero
            // or less shows the finished label with the orange badge.
            holder.status.setText(list.get(pos).getTotalStaffNumber()>0?"访问中":"访问完");
            holder.time.setText(list.get(pos).getAddTime().split(" ")[0]);
            holder.status.setBackgroundDrawable(list.get(pos).getTotalStaffNumber()>0?context.getResources().getDrawable(R.drawable.status_visiting):context.getResources().getDrawable(R.drawable.status_orange));
            // Rounds the avatar with radius 5 and shows default_avator while loading or when the
            // load fails.
            RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(context, 5))
                    .placeholder(R.drawable.default_avator)
                    .error(R.drawable.default_avator);

            Glide.with(context).load(list.get(pos).getUserHeadImg()).apply(options).into(holder.photo);
        }

    }
    @Override
    public int getItemCount() {
        // Example: an empty list gives 2 with a header (header plus footer) and 1 without.
        return isHaveHeadView?list.size()+2:list.size() + 1;
    }
    class mViewHolder extends RecyclerView.ViewHolder {
        private ImageView photo;
        private TextView name, room, status, time, addName;
        private LinearLayout first;
        private TextView room2,text4;
        private LinearLayout item0;
        private LinearLayout title;

        public mViewHolder(@NonNull View itemView,OnClickListener onClickListener) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            room = itemView.findViewById(R.id.room);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
            addName = itemView.findViewById(R.id.addName);
            first = itemView.findViewById(R.id.first);
            item0 = itemView.findViewById(R.id.item0);
            title = itemView.findViewById(R.id.title);
            room2 = itemView.findViewById(R.id.room2);
            text4 = itemView.findViewById(R.id.text4);
            if (onClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reported position counts the header, so with a header the list index
                        // is this value minus one.
                        onClickListener.OnClick(getLayoutPosition());
                    }
                });
            }
        }
    }

}
