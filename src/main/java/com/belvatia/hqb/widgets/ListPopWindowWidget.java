package com.belvatia.hqb.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvatia.hqb.R;

import java.util.List;
import java.util.Map;

/**
 * A drop-down list under an anchor view. Each row shows the value stored under displayKey in its
 * map. Picking a row calls the listener and then closes the window.
 * Same look as ListPopUpWindowWidget (which lists accounts), with map rows instead.
 */
public class ListPopWindowWidget extends PopupWindow {
    private Context mContext;
    private List<Map<String, Object>> chooseList;
    private View parent;
    private String displayKey;
    private OnChooseListener onChooseListener;

    public interface OnChooseListener {
        void onChooseClick(AdapterView<?> parent, View view, int position, long id);
    }

    public ListPopWindowWidget(Context context, List<Map<String, Object>> chooseList, View parent, String displayKey) {
        super(context);
        this.mContext = context;
        this.chooseList = chooseList;
        this.parent = parent;
        this.displayKey = displayKey;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_listpopupwindow_layout, null);
        setContentView(view);
        // The anchor's width when it has been laid out, otherwise as wide as the rows.
        setWidth(parent.getWidth() > 0 ? parent.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background plus outside-touchable lets a touch outside the list close the window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        ListView listView = (ListView) view.findViewById(R.id.listPopUpWindow_pw);
        listView.setAdapter(new ListPopWindowAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (onChooseListener != null) {
                    onChooseListener.onChooseClick(adapterView, view, position, id);
                }
                dismiss();
            }
        });
    }

    public void showPopUpWindow() {
        showAsDropDown(parent);
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    private class ListPopWindowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return chooseList.size();
        }

        @Override
        public Object getItem(int position) {
            return chooseList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.item_listpopupwindow, viewGroup, false);
            TextView text_tv = (TextView) view.findViewById(R.id.listPopUpWindow_tv);
            Object value = chooseList.get(position).get(displayKey);
            text_tv.setText(value == null ? "" : String.valueOf(value));
            return view;
        }
    }
}
