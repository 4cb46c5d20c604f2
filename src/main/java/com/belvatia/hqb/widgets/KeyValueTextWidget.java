/*
 * Shows a read-only label and value pair in one row. The two-argument constructor inflates the
 * layout, reads styleable attributes by position and styles both TextViews. The key either takes a
 * weighted share of the width or wraps its content, and the value gets a weighted width, an
 * optional right drawable and right padding. setLeftDrawable and setRightDrawable swap icons at
 * runtime, and the text getters trim their result.
 */
package com.belvatia.hqb.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvatia.hqb.R;

public class KeyValueTextWidget extends LinearLayout {
    private TextView key_tv;
    private TextView value_tv;

    public KeyValueTextWidget(Context context) {
        super(context);
        initView(context);
    }

    public KeyValueTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        // attribute indices within R.styleable.KeyValueTextWidget_attr
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeyValueTextWidget_attr);
        // The key weight defaults to 0 while the value weight defaults to 1, so by default the key
        // wraps its text and the value fills the rest of the row.
        float keyWeight = typedArray.getInteger(4, 0);
        float valueWeight = typedArray.getInteger(10, 1);
        String key_text = typedArray.getString(0);
        String value_text = typedArray.getString(11);
        float key_text_size = typedArray.getDimension(3, 20);
        float value_text_size = typedArray.getDimension(9, 20);
        int key_text_color = typedArray.getColor(2, getResources().getColor(R.color.colorBlack));
        int value_text_color = typedArray.getColor(8, getResources().getColor(R.color.colorBlack));
        int key_hint_color = typedArray.getColor(1, getResources().getColor(R.color.colorBlack));
        int value_hint_color = typedArray.getColor(6, getResources().getColor(R.color.colorBlack));
        Drawable value_rightdrawable = typedArray.getDrawable(5);
        // Right padding of the value in pixels, 0 when absent. It keeps the value text away from
        // the right drawable or edge.
        float value_padding = typedArray.getDimension(7, 0);

        key_tv.setText(key_text);
        key_tv.setTextColor(key_text_color);
        key_tv.setHintTextColor(key_hint_color);
        key_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, key_text_size);
        // Any nonzero weight gives the key a weighted zero-width share. With key weight 1 and
        // value weight 3 the key gets a quarter of the width.
        if(keyWeight != 0) {
            LayoutParams key_params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, keyWeight);
            key_tv.setLayoutParams(key_params);
        } else {
            LayoutParams key_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            key_tv.setLayoutParams(key_params);
        }


        value_tv.setText(value_text);
        value_tv.setTextColor(value_text_color);
        value_tv.setHintTextColor(value_hint_color);
        value_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, value_text_size);
        // A drawable read from XML is shown at its intrinsic size. setRightDrawable can later
        // replace it.
        value_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, value_rightdrawable, null);
        LayoutParams params2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, valueWeight);
        value_tv.setPadding(0, 0, (int) value_padding, 0);
        value_tv.setLayoutParams(params2);

        typedArray.recycle();
    }

    public KeyValueTextWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_keyvalue_text_layout, this, true);
        key_tv = (TextView) findViewById(R.id.keyValueText_key_tv);
        value_tv = (TextView) findViewById(R.id.keyValueText_value_tv);
    }

    public void setKeyText(String keyText) {
        key_tv.setText(keyText);
    }

    public String getKeyText() {
        return key_tv.getText().toString().trim();
    }

    public void setValueText(String valueText) {
        value_tv.setText(valueText);
    }

    public String getValueText() {
        return value_tv.getText().toString().trim();
    }

    /**
     * setCompoundDrawables does not size the drawable itself, so its bounds are set to its minimum
     * width and height first. The key's other three compound drawables are cleared.
     */
    public void setLeftDrawable(int drawable) {
        Drawable leftDrawable = this.getResources().getDrawable(drawable);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        key_tv.setCompoundDrawables(leftDrawable, null, null, null);
    }

    /**
     * Same sizing as setLeftDrawable, applied to the value view. It replaces any right drawable
     * set from XML and clears the value's other compound drawables.
     */
    public void setRightDrawable(int drawable) {
        Drawable rightDrawable = this.getResources().getDrawable(drawable);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        value_tv.setCompoundDrawables(null, null, rightDrawable, null);
    }
}
