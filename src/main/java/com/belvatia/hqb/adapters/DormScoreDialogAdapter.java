/*
 * Shows an array of number strings as grid cells, one TextView per entry, and passes the tapped
 * entry's text to the callback set through setClick. That callback has to be set before any cell
 * is tapped, because the listener calls it directly.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatia.hqb.R;

public class DormScoreDialogAdapter extends BaseAdapter {
    private Context mContext;
    private String[] number;
    private LayoutInflater mLayoutInflater;
    private click mClick;
    public void setClick(click click){
        mClick = click;
    }

    public DormScoreDialogAdapter(Context context, String[] list) {
        mContext = context;
        number = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return number.length;
    }

    @Override
    public Object getItem(final int position) {
        return number[position];
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.item_dormscore_dialog_gridview_layout, null);
            holder.number_tv = (TextView) view.findViewById(R.id.item_dormScoreDialog_gridView_number_tv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.number_tv.setText(number[position]);
        // The listener is set again on every bind so that a recycled cell reports the value at its
        // current position, not the one it was created for.
        holder.number_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClick.click(number[position]);
            }
        });
        return view;
    }

    /**
     * Keeps the looked-up TextView in the view's tag so recycled cells skip findViewById.
     */
    static class ViewHolder {
        private TextView number_tv;
    }

    public interface click{
        void click(String number);
    }
}
