/*
 * Adapts the activity's list of borrowing records to a RecyclerView. Position 0 is a header
 * showing the first record's name, and each later position shows the list entry one index lower.
 * One holder class serves both layouts. Click listeners forward the layout position to the OncLick
 * callbacks, so callers must subtract 1 to reach the list.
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
import com.belvatia.hqb.javabeans.findNoStudent;

import java.util.List;

public class NoStudentListAdapter extends RecyclerView.Adapter<NoStudentListAdapter.mViewHolder> {
    private OncLick oncLick;
    /**
     * Held by reference, so changes made by the activity show after a notify call.
     */
    private List<findNoStudent.PageBean.RowsBean> list;
    private boolean canEdit = false;

    /**
     * Both methods receive header-inclusive positions from getLayoutPosition.
     */
    interface OncLick {
        void SetStatus(int position);

        void detail(int position);
    }

    public void setOncLick(OncLick oncLick) {
        this.oncLick = oncLick;
    }

    public NoStudentListAdapter(List<findNoStudent.PageBean.RowsBean> list, boolean canEdit) {
        this.list = list;
        this.canEdit = canEdit;
    }

    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 inflates the header layout and type 1 the record row, matching getItemViewType.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_head_view_nos, null);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_nostudent_list, null);
                break;
            default:
        }
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            //head
            if (list.size() > 0){
                holder.name.setText(list.get(0).getRealName() + "借钥匙记录");
            }
        } else {
            // position - 1 skips the header.
            holder.time.setText(list.get(position - 1).getLendTime());
            if (list.get(position - 1).isStatus()) {
                holder.status.setText("已归还");
                holder.time2.setText(list.get(position - 1).getLastUpdateTime());
                holder.returnKey.setVisibility(View.INVISIBLE);
            } else {
                holder.time2.setText("");
                holder.status.setText("未归还");
                // INVISIBLE rather than GONE keeps the row's layout the same whether or not the
                // button is shown.
                holder.returnKey.setVisibility(canEdit ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the header, so an empty list still gives a count of 1 and shows the
        // header.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        private TextView name, time;
        private TextView time2;
        private TextView status;
        private ImageView returnKey;
        private ImageView detail;

        public mViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);

            time2 = itemView.findViewById(R.id.time2);
            status = itemView.findViewById(R.id.status);
            returnKey = itemView.findViewById(R.id.returnKey);
            detail = itemView.findViewById(R.id.detail);

            // findViewById returns null for ids that the inflated layout lacks, so listeners are
            // attached only where the view exists. setOncLick must be called before any tap,
            // because the listeners call oncLick directly.
            if (returnKey != null) {
                returnKey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oncLick.SetStatus(getLayoutPosition());
                    }
                });
            }
            if (detail != null) {
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oncLick.detail(getLayoutPosition());
                    }
                });
            }
        }
    }
}
