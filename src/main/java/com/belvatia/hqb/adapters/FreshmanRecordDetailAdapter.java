/*
 * Fills a ListView with freshman detail entries, one row per list item, with a report time and a
 * room label. getView reuses recycled row views through the ViewHolder stored in the view tag, and
 * then formats each field through setData. The register label is added after the room text only
 * when the room is present.
 */
package com.belvatia.hqb.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.record.FreshmanRecordDetailBean;

import java.util.List;

public class FreshmanRecordDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<FreshmanRecordDetailBean.ParamBean.EntityBean.ListBean> mList;
    private LayoutInflater mLayoutInflater;

    public FreshmanRecordDetailAdapter(Context mContext, List<FreshmanRecordDetailBean.ParamBean.EntityBean.ListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Gives no header or footer; each position maps directly to one list entry.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its views are looked up only when there is no recycled view;
        // otherwise the cached holder in the tag is used.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_record_freshmandetail_layout, parent, false);
            viewHolder.time_tv = (TextView) convertView.findViewById(R.id.freshmanRecordDetail_lv_time_tv);
            viewHolder.flat_tv = (TextView) convertView.findViewById(R.id.freshmanRecordDetail_lv_flat_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FreshmanRecordDetailBean.ParamBean.EntityBean.ListBean listBean = mList.get(position);
        viewHolder.time_tv.setText(setData(listBean.getReportTime()));
        // The room is checked on its own; the register label is appended only when a room is present.
        String room = setData(listBean.getRoom());
        // A null room makes equals return false, so it shows only the no-data text, without the
        // label.
        viewHolder.flat_tv.setText(room.equals(listBean.getRoom()) ? room + " " + mContext.getResources().getString(R.string.freshmanRecordDetail_register) : room);

        return convertView;
    }

    public String setData(String str) {
        // Empty, null or the text "null" becomes the no-data string, and anything else is passed
        // through as is.
        if (TextUtils.isEmpty(str) || "null".equals(str)) {
            return mContext.getResources().getString(R.string.record_noData);
        } else {
            return str;
        }
    }


    public static class ViewHolder {
        private TextView time_tv;
        private TextView flat_tv;
    }
}
