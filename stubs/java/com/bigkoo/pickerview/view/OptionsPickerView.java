// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view), written from the app's calls
// only: a bottom dialog with one to three linked NumberPickers (the second lists options2Items.get(first), the
// third options3Items.get(first).get(second)), a 取消 and a 确定 button; 确定 reports the positions.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private Dialog dialog;
    private NumberPicker[] wheels;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        // Built again on the next show() for the new lists; the positions start at 0.
        dialog = null;
    }

    /**
     * Shows the picker; a picker shown again keeps the positions last turned to.
     */
    public void show() {
        if (dialog == null) {
            build();
        }
        dialog.show();
    }

    private void build() {
        int count = options3Items != null ? 3 : options2Items != null ? 2 : 1;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button submit = new Button(context);
        submit.setText("确定");
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        wheels = new NumberPicker[count];
        for (int i = 0; i < count; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refresh(level + 1);
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        fill(wheels[0], options1Items);
        refresh(1);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Nothing to report when the first list is empty.
                if (options1Items != null && !options1Items.isEmpty()) {
                    // The last argument, the clicked view, is always null in this stub; the
                    // library passes the view that was clicked.
                    listener.onOptionsSelect(position(0), position(1), position(2), null);
                }
            }
        });
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private int position(int level) {
        return level < wheels.length ? wheels[level].getValue() : 0;
    }

    /**
     * Refills the wheels from the given level on, after the one above it turned, each at its
     * first entry.
     */
    private void refresh(int level) {
        if (level == 1 && wheels.length > 1) {
            fill(wheels[1], itemAt(options2Items, position(0)));
        }
        if (level <= 2 && wheels.length > 2) {
            List<List<T>> rooms = itemAt(options3Items, position(0));
            fill(wheels[2], itemAt(rooms, position(1)));
        }
    }

    private static <E> E itemAt(List<E> list, int position) {
        return list != null && position < list.size() ? list.get(position) : null;
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        int size = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(size, 1)];
        labels[0] = "";
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // The old labels are dropped first, so that they never meet a shorter range.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setWrapSelectorWheel(false);
    }
}
