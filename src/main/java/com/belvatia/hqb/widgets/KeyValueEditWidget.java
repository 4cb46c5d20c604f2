/*
 * Shows a labeled text input row: a key label beside an editable value field. The two-argument
 * constructor inflates the layout, then reads styleable attributes by position for text, size,
 * color, hint, hint color, layout weight and a right-hand drawable on the field, and applies them
 * to both views. The other constructors only inflate. The getters return trimmed text.
 */
package com.belvatia.hqb.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvatia.hqb.R;

public class KeyValueEditWidget extends LinearLayout {
    private TextView key_tv;
    private EditText value_et;

    public KeyValueEditWidget(Context context) {
        super(context);
        initView(context);
    }

    public KeyValueEditWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        // attribute indices within R.styleable.KeyValueEditWidget_attr
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeyValueEditWidget_attr);
        // Weights are read as integers and widened to float for LayoutParams, each defaulting to
        // 1. A key weight of 1 and value weight of 2 give the key one third of the width.
        float keyWeight = typedArray.getInteger(5, 1);
        float valueWeight = typedArray.getInteger(11, 1);
        String key_text = typedArray.getString(0);
        String value_text = typedArray.getString(12);
        // getDimension yields pixels, 20 by default. It is applied with COMPLEX_UNIT_PX below so
        // the size is not scaled a second time.
        float key_text_size = typedArray.getDimension(4, 20);
        float value_text_size = typedArray.getDimension(10, 20);
        int key_text_color = typedArray.getColor(3, getResources().getColor(R.color.colorBlack));
        int value_text_color = typedArray.getColor(9, getResources().getColor(R.color.colorBlack));
        String key_hint = typedArray.getString(2);
        String value_hint = typedArray.getString(8);
        int key_hint_color = typedArray.getColor(1, getResources().getColor(R.color.colorBlack));
        int value_hint_color = typedArray.getColor(7, getResources().getColor(R.color.colorBlack));
        Drawable value_rightdrawable = typedArray.getDrawable(6);

        key_tv.setText(key_text);
        key_tv.setTextColor(key_text_color);
        key_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, key_text_size);
        key_tv.setHint(key_hint);
        key_tv.setHintTextColor(key_hint_color);
        // A zero width lets the weight alone decide how much room each view gets.
        LayoutParams key_params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, keyWeight);
        key_tv.setLayoutParams(key_params);


        value_et.setText(value_text);
        value_et.setTextColor(value_text_color);
        value_et.setTextSize(TypedValue.COMPLEX_UNIT_PX, value_text_size);
        value_et.setHint(value_hint);
        value_et.setHintTextColor(value_hint_color);
        // The drawable is placed at the field's right edge at its intrinsic size. Without the
        // attribute the field has no compound drawables.
        value_et.setCompoundDrawablesWithIntrinsicBounds(null, null, value_rightdrawable, null);
        LayoutParams params2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT, valueWeight);
        value_et.setLayoutParams(params2);

        // Returns the TypedArray to the pool after all values have been read and applied.
        typedArray.recycle();
    }

    public KeyValueEditWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_keyvalue_edit_layout, this, true);
        key_tv = (TextView) findViewById(R.id.keyValueEdit_key_tv);
        value_et = (EditText) findViewById(R.id.keyValueEdit_value_et);
    }

    public void setKeyText(String keyText) {
        key_tv.setText(keyText);
    }

    public String getKeyText() {
        return key_tv.getText().toString().trim();
    }

    public void setValueText(String valueText) {
        value_et.setText(valueText);
    }

    public String getValueText() {
        // Surrounding whitespace is dropped, so "  12 " comes back as "12", and an all-space entry
        // comes back empty.
        return value_et.getText().toString().trim();
    }
}
