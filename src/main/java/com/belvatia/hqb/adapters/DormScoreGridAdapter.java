/*
 * Shows the score model types as grid cells, each with an icon chosen by the item's type and a
 * label with its name. Views are recycled through a ViewHolder stored in the view's tag.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.dormscore.DormScoreModelTypeBean;

import java.util.List;

public class DormScoreGridAdapter extends BaseAdapter {
    private Context mContext;
    private List<DormScoreModelTypeBean.ParamBean.ListBean> mList;
    private LayoutInflater mLayoutInflater;

    public DormScoreGridAdapter(Context context, List<DormScoreModelTypeBean.ParamBean.ListBean> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(final int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_dormscore_type_layout, null);
            holder.image_iv = (ImageView) view.findViewById(R.id.item_dormscore_type_iv);
            holder.name_tv = (TextView) view.findViewById(R.id.item_dormscore_type_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Type 0 gets the grade icon and type 1 the rank icon. Any other type sets no image, so a
        // recycled cell keeps the icon it showed before.
        switch (mList.get(position).getType()) {
            case 0:
                holder.image_iv.setImageResource(R.drawable.dorm_score_grade);
                break;
            case 1:
                holder.image_iv.setImageResource(R.drawable.dorm_score_rank);
                break;
        }
        holder.name_tv.setText(mList.get(position).getName());
        return view;
    }

    /**
     * Holds the looked-up child views so that recycled cells skip findViewById.
     */
    static class ViewHolder {
        private ImageView image_iv;
        private TextView name_tv;
    }
}
