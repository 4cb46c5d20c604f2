/*
 * Lists buildings by name with a building icon and highlights the one at the position held in
 * currentItem, using the chosen icon and text colour. setCurrentItem only stores the position, so
 * the highlight moves once getView runs again, for example after notifyDataSetChanged.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.BuildingBean;

import java.util.List;

public class FlatListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BuildingBean> mList;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts at 0, so the first building is highlighted until another position is set. A value
     * outside the list highlights no row.
     */
    private int currentItem = 0;

    public FlatListAdapter(Context context, List<BuildingBean> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setCurrentItem(int position) {
        currentItem = position;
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
            view = mLayoutInflater.inflate(R.layout.item_flat_listview, null);
            holder.flatItem_ll = (LinearLayout) view.findViewById(R.id.item_flat_ll);
            holder.flatImage_iv = (ImageView) view.findViewById(R.id.item_flat_iv);
            holder.flatName_tv = (TextView) view.findViewById(R.id.item_flat_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.flatName_tv.setText(mList.get(position).getSchoolFlatName());
        // The row layout is tagged with its position so that the position can be read back from
        // the view.
        holder.flatItem_ll.setTag(position);
        // Both branches set the icon and the colour, so a recycled row drops an old highlight.
        if (currentItem == position) {
            holder.flatImage_iv.setImageResource(R.drawable.grade_flat_choosed);
            holder.flatName_tv.setTextColor(mContext.getResources().getColor(R.color.color_flat_text_choosed));
        } else {
            holder.flatImage_iv.setImageResource(R.drawable.grade_flat);
            holder.flatName_tv.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }
        return view;
    }

    public static class ViewHolder {
        private LinearLayout flatItem_ll;
        private ImageView flatImage_iv;
        private TextView flatName_tv;
    }
}
