/*
 * Binds each bulk-goods pickup record to a list row that shows the name, a fixed symbol, the
 * quantity, the spec and the out time. It keeps the caller's list by reference, so the activity
 * changes rows by editing that list and calling notifyDataSetChanged. Only the info icon in a row
 * is clickable, and a tap reports the row's position to the listener set through
 * setOnItemClickListener.
 */
package com.belvatia.hqb.uis.bulkgoods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.bulkgoods.BulkGoodsDetailGoodsListBean;
import com.belvatia.hqb.marking.BuildingAdapter;

import java.util.List;

/**
 * 大宗物品领取账单列表的适配器
 */
public class GoodsDetailListAdapter extends RecyclerView.Adapter<GoodsDetailListAdapter.viewholder> {
    private Context mContext;
    private List<BulkGoodsDetailGoodsListBean.ParamBean.PageBean.RowsBean> mList;
    private BuildingAdapter.onClick mOnClick;

    public GoodsDetailListAdapter(List<BulkGoodsDetailGoodsListBean.ParamBean.PageBean.RowsBean>list, Context context){
        // The list is stored as given, not copied, so item count and binding always reflect the
        // caller's current contents.
        mList=list;
        mContext = context;
    }

    /**
     * Must be called before any info icon is tapped, because the holder's click handler calls
     * mOnClick directly.
     */
    public void setOnItemClickListener(BuildingAdapter.onClick onClick) {
        mOnClick = onClick;
    }



    @Override
    public viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bulkgoods_detail_listview, parent, false);
        viewholder viewholder = new viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(viewholder holder, int position) {
        BulkGoodsDetailGoodsListBean.ParamBean.PageBean.RowsBean rowsBean = mList.get(position);
        holder.goods_tv.setText(rowsBean.getGoodsName());
        // Every row shows the same symbol string from resources.
        holder.sign_tv.setText(mContext.getResources().getString(R.string.bulkGoodsDetail_list_symbol));
        // The quantity is turned into a String because setText with an int would treat it as a
        // resource id.
        holder.goodsNumber_tv.setText(String.valueOf(rowsBean.getGoodsNum()));
        holder.goodsType_tv.setText(rowsBean.getGoodsSpec());
        holder.goodsTime_tv.setText(rowsBean.getOutTime());
        // Only the last row hides its divider. With 3 rows, positions 0 and 1 show it and position
        // 2 hides it.
        holder.line.setVisibility(position == mList.size()-1?View.GONE:View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface onClick {
        void click(int position);
    }

    class viewholder extends RecyclerView.ViewHolder {

        TextView goods_tv,sign_tv,goodsNumber_tv,goodsType_tv,goodsTime_tv;
        ImageView goodsDetail_iv;
        View line;

        public viewholder(View itemView) {
            super(itemView);
            goods_tv = (TextView) itemView.findViewById(R.id.bulkGoodsDetail_lv_goods_tv);
            sign_tv = (TextView) itemView.findViewById(R.id.bulkGoodsDetail_lv_sign_tv);
            goodsNumber_tv = (TextView) itemView.findViewById(R.id.bulkGoodsDetail_lv_number_tv);
            goodsType_tv = (TextView) itemView.findViewById(R.id.bulkGoodsDetail_lv_type_tv);
            goodsTime_tv = (TextView) itemView.findViewById(R.id.bulkGoodsDetail_lv_time_tv);
            goodsDetail_iv = (ImageView) itemView.findViewById(R.id.bulkGoodsDetail_lv_info_iv);
            line = itemView.findViewById(R.id.line);
            goodsDetail_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is used as an index into the caller's list to pick the
                    // tapped record.
                    mOnClick.click(getLayoutPosition());
                }
            });
        }
    }
}
