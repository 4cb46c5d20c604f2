/*
 * Shows a list of violation records in a RecyclerView, one inflated row per record with its add
 * time, type and adding user's name. onBindViewHolder reads the record at the bound position from
 * the list given to the constructor. The divider under the last row is hidden. A tap on a row's
 * click icon reports that row's layout position through the listener stored by
 * setOnItemClickListener, which is typed as BuildingAdapter.onClick.
 */
package com.belvatia.hqb.violation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.ViolationListBean;
import com.belvatia.hqb.marking.BuildingAdapter;

import java.util.List;

public class ViolationDetailListAdapter extends RecyclerView.Adapter<ViolationDetailListAdapter.viewholder> {

    /**
     * The list is held as given, not copied, so getItemCount and binding always reflect its
     * current contents.
     */
    private List<ViolationListBean> mList;
    private Context mContext;

    public ViolationDetailListAdapter(List<ViolationListBean> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }


    private BuildingAdapter.onClick mOnClick;

    public interface onClick{
        void click(int position);
    }

    /**
     * The icon's click handler calls this listener without a null check, so it must be set before
     * rows can be tapped.
     */
    public void setOnItemClickListener(BuildingAdapter.onClick onClick) {
        mOnClick = onClick;
    }

    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_violation_list_item, parent, false);
        viewholder holder = new viewholder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        holder.time.setText(mList.get(position).getAddTime());
        holder.type.setText(mList.get(position).getDiscType());
        holder.dj.setText(mList.get(position).getAddUserName());

        // Only the last row hides its divider. With three records, position 2 gets GONE and
        // positions 0 and 1 get VISIBLE. Both branches are needed because recycled holders keep
        // the visibility set by an earlier bind.
        if (position == mList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class viewholder extends RecyclerView.ViewHolder {
        TextView time;
        TextView type;
        TextView dj;
        ImageView click;
        View line;

        public viewholder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            type = (TextView) itemView.findViewById(R.id.type);
            dj = (TextView) itemView.findViewById(R.id.dj);
            click = (ImageView) itemView.findViewById(R.id.click);
            dj = (TextView) itemView.findViewById(R.id.dj);
            line = itemView.findViewById(R.id.line);
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the reported index is the row's
                    // current position rather than the one it had when the holder was created.
                    mOnClick.click(getLayoutPosition());
                }
            });
        }
    }
}
