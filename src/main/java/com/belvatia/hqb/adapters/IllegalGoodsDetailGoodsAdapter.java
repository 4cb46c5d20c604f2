/*
 * Shows a header view and then one row per illegal-goods entry in a RecyclerView. Position 0 is
 * the header supplied through addHeadView, so data rows are read at position - 1 and getItemCount
 * adds one. Each row shows the goods name, a status, and a time chosen by that status, and the
 * last row gets a larger bottom margin under its divider line. Taps on a row's detail icon go to
 * the callback set through setOncLick.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.illegalgoods.IllegalGoodsUnclaimedGoodsBean;
import com.belvatia.hqb.utils.DisplayUtil;

import java.util.List;

public class IllegalGoodsDetailGoodsAdapter extends RecyclerView.Adapter<IllegalGoodsDetailGoodsAdapter.mViewHolder> {
    private Context context;
    private List<IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean> list;

    /**
     * Used as is for view type 0 in onCreateViewHolder, so it has to be set through addHeadView
     * before the list is shown.
     */
    private View headView;

    public void setOncLick(BorrowKeyDetailLVAdapter.OncLick oncLick) {
        this.oncLick = oncLick;
    }

    private BorrowKeyDetailLVAdapter.OncLick oncLick;


    public IllegalGoodsDetailGoodsAdapter(List<IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void addHeadView(View mView){
        headView=mView;
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // Type 0 wraps the supplied header view; type 1 inflates a goods row.
        switch (viewType) {

            case 0:
                view=headView;
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_illegalgoods_detail_goods_layout, null);
                break;
        }
        return new mViewHolder(view);
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        private TextView name, time, status;
        private View line;
        private ImageView detail;
        /**
         * The divider's bottom margin from the layout, saved so that recycled rows can get it back
         * after being the last row.
         */
        private int lineBottomMargin;


        public mViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            line = itemView.findViewById(R.id.line);
            // The header view may have no divider, so the margin is read only when one is found.
            if (line != null) {
                lineBottomMargin = ((ViewGroup.MarginLayoutParams) line.getLayoutParams()).bottomMargin;
            }
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);
            detail = itemView.findViewById(R.id.detail);
            if(detail!=null){
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The layout position includes the header, so the first goods row reports
                        // 1, and the receiver must subtract one to index the list.
                        oncLick.detail(getLayoutPosition());
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {

        int type = getItemViewType(position);
        // position 0 is the header; data rows are shifted by one
        if (type != 0) {
            holder.name.setText(list.get(position - 1).getGoodsName());
            // Status 0 shows the registration time, status 1 the claim time, and any other status
            // the last update time, each with its matching label.
            if (list.get(position-1).getStatus() ==0) {
                holder.time.setText(list.get(position-1).getBookTime() + "  登记");
                holder.status.setText("未认领");
            } else if (list.get(position-1).getStatus() ==1) {
                holder.status.setText("已认领");
                holder.time.setText(list.get(position-1).getClaimTime() + "  认领");
            } else {
                holder.status.setText("已处理");
                holder.time.setText(list.get(position-1).getLastUpdateTime() + "  处理");
            }
            // With the header at 0, position list.size() is the last goods row; for 3 entries,
            // position 3 gets a 15dp margin and positions 1 and 2 keep the layout margin.
            if (position==list.size()){
                LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) holder.line.getLayoutParams();
                params.bottomMargin=DisplayUtil.dp2px(context,15);
                holder.line.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) holder.line.getLayoutParams();
                params.bottomMargin=holder.lineBottomMargin;
                holder.line.setLayoutParams(params);
            }
        }

    }

    @Override
    public int getItemCount() {
        // One extra slot for the header; an empty list still shows the header at position 0.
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
}
