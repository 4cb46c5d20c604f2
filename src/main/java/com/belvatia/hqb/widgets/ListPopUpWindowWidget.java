/*
 * Shows a drop-down list of account phone numbers beneath an anchor view. The class extends
 * PopupWindow but builds, shows and dismisses a separate inner PopupWindow whose content is a
 * ListView. Its width is taken from the anchor when the widget is constructed. Picking a row
 * reports it to the OnChooseListener and then closes the window. The adapter reads the list passed
 * to the constructor directly.
 */
package com.belvatia.hqb.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.AccountsInfo;

import java.util.List;

public class ListPopUpWindowWidget extends PopupWindow {
    private Context mContext;
    private PopupWindow popupWindow;
    private List<AccountsInfo> chooseList;
    private View parent;
    private OnChooseListener onChooseListener;


    public interface OnChooseListener {
        void onChooseClick(AdapterView<?> parent, View view, int position, long id);
    }

    public ListPopUpWindowWidget(Context context, List<AccountsInfo> chooseList, View parent) {
        super(context);
        this.mContext = context;
        this.chooseList = chooseList;
        this.parent = parent;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_listpopupwindow_layout, null);
        // The anchor's width is read once here, so the anchor must already be laid out. Before
        // layout getWidth returns 0.
        popupWindow = new PopupWindow(view, parent.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with the focusable and outside-touchable flags, lets a
        // touch outside the window close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        ListView listView = (ListView) view.findViewById(R.id.listPopUpWindow_pw);
        listView.setAdapter(new ListPopUpWindowAdapter());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called without a null check, so setOnChooseListener must run
                // before the user can pick a row. The window closes after the callback returns.
                onChooseListener.onChooseClick(parent, view, position, id);
                dismissPopUpWindow();
            }
        });

    }

    public void dismissPopUpWindow() {
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showPopUpWindow() {
        // Shows the window directly below the anchor, aligned with its left edge.
        popupWindow.showAsDropDown(parent);
    }

    public class ListPopUpWindowAdapter extends BaseAdapter {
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
            // Item ids are simply list positions, so the id passed to the listener equals the
            // position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_listpopupwindow, null);
            TextView text_tv = (TextView) view.findViewById(R.id.listPopUpWindow_tv);
            // Each row shows only the account's phone field.
            text_tv.setText(chooseList.get(position).getPhone());
            return view;
        }
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }
}
