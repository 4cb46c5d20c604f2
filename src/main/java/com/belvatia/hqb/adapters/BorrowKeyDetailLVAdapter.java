/*
 * Lists the borrow records of a key under one header view in a RecyclerView. Position 0 is the
 * header, given through addHeadView before the list is first laid out. Each later position p shows
 * record p - 1, so the item count is the record count plus one. A record row shows the user name,
 * the borrow time and a returned or not-returned status, with the return time only when returned.
 * Taps on a row's detail icon report the adapter position, header included, to the OncLick
 * callback.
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

import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.record.BorrowKeyRecordDetailKeyBean;
import com.belvatia.hqb.utils.DisplayUtil;

import java.util.List;

/**
 * 钥匙详情的listview
 *
 */
public class BorrowKeyDetailLVAdapter extends RecyclerView.Adapter<BorrowKeyDetailLVAdapter.mViewHolder> {

    private List<BorrowKeyRecordDetailKeyBean.ParamBean.PageBean.RowsBean> list;
    private OncLick oncLick;
    private View headView;
    private Context context;
    private boolean canEdit;

    public void setOncLick(OncLick oncLick) {
        this.oncLick = oncLick;
    }

    public BorrowKeyDetailLVAdapter(List<BorrowKeyRecordDetailKeyBean.ParamBean.PageBean.RowsBean> list, boolean canEdit, Context context) {
        this.list = list;
        this.canEdit = canEdit;
        this.context = context;
    }

    public void addHeadView(View view) {
        this.headView = view;
    }

    @NonNull
    @Override
    public mViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 reuses the single header view. Type 1 inflates a record row without a
        // parent, so the root layout params from the XML are not applied.
        View view = null;
        switch (viewType) {
            case 0:
                view = headView;
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stu_borrowkey, null);
                break;
        }
        mViewHolder mViewHolder = new mViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull mViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                break;
            case 1:
                // Positions are shifted by one because the header takes position 0; for example,
                // position 1 binds record 0.
                holder.name.setText(list.get(position - 1).getUserName());
                holder.time.setText(list.get(position - 1).getBorrowTime());
                // Both branches set time2, so a recycled row never shows a stale return time.
                if (list.get(position - 1).isStatus()) {
                    holder.status.setText("已归还");
                    holder.time2.setText(list.get(position - 1).getBackTime());
                } else {
                    holder.time2.setText("");
                    holder.status.setText("未归还");
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
                // Positions run from 1 to the list size, so position == size is the last record.
                // For example, with 3 records, position 3 gets a 15dp bottom margin on its divider
                // line. Every other row gets back the margin saved from the layout, so a recycled
                // last row does not keep the extra space.
                layoutParams.bottomMargin = position == list.size() ? DisplayUtil.dp2px(context, 15) : holder.lineBottomMargin;
                holder.line.setLayoutParams(layoutParams);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public interface OncLick {
        void detail(int postion);
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView time;
        private TextView time2;

        private TextView status;
        private ImageView returnKey;
        private ImageView detail;
        private View line;
        private int lineBottomMargin;

        public mViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            line = view.findViewById(R.id.line);
            // The layout's original bottom margin is saved once per holder so that
            // onBindViewHolder can restore it. A holder without this line, such as the header,
            // leaves it at zero.
            if (line != null && line.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                lineBottomMargin = ((ViewGroup.MarginLayoutParams) line.getLayoutParams()).bottomMargin;
            }
            time = view.findViewById(R.id.time);
            time2 = view.findViewById(R.id.time2);
            status = view.findViewById(R.id.status);
            returnKey = view.findViewById(R.id.returnKey);

            detail = view.findViewById(R.id.detail);
            // Only views that contain a detail icon get the listener; the header holder skips it.
            if (detail != null) {
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The reported position counts the header, so the record index is this
                        // value minus one.
                        oncLick.detail(getLayoutPosition());
                    }
                });
            }
        }
    }
}
