/*
 * Draws a door image with a number text laid over it. The two-argument constructor, used for XML
 * inflation, inflates the child layout and reads styleable attributes for the image, number text,
 * text size, text color and top margin of the number. Only that constructor inflates the layout
 * and looks up the child views. setRoomNumber later replaces the number text.
 */
package com.belvatia.hqb.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.utils.ScreenDisplayUtils;

public class DoorWithNumberWidget extends RelativeLayout {
    private ImageView mDoor_iv;
    private TextView mNumber_tv;

    public DoorWithNumberWidget(Context context) {
        super(context);
    }

    public DoorWithNumberWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // attribute indices within R.styleable.DoorWithNumberWidget_attr
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoorWithNumberWidget_attr);
        // The numeric arguments are attribute positions in the styleable array, so they must match
        // the declared attribute order.
        Drawable drawable = typedArray.getDrawable(0);
        String number = typedArray.getString(6);
        // getDimension returns pixels, with 20 px as the default when the attribute is absent.
        float numberSize = typedArray.getDimension(8, 20);
        int numberColor = typedArray.getColor(7, getResources().getColor(R.color.colorBlack));
        float marginTop = typedArray.getDimension(5, 20);

        mDoor_iv.setImageDrawable(drawable);
        mNumber_tv.setText(number);
        // setTextSize(float) reads its argument as sp, so the pixel size is converted back through
        // ScreenDisplayUtils.px2sp first.
        mNumber_tv.setTextSize(ScreenDisplayUtils.px2sp(context, numberSize));
        mNumber_tv.setTextColor(numberColor);
        // The text fills the widget but is pushed down by marginTop pixels, 20 by default, which
        // places the number over the door image.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, (int) marginTop,0 , 0);
        mNumber_tv.setLayoutParams(layoutParams);

        // The TypedArray goes back to the shared pool once every attribute has been read.
        typedArray.recycle();
    }

    public DoorWithNumberWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_door_with_number_layout, this, true);
        mDoor_iv = (ImageView) findViewById(R.id.widget_doorWithNumber_iv);
        mNumber_tv = (TextView) findViewById(R.id.widget_doorWithNumber_tv);
    }

    public void setRoomNumber(String number) {
        mNumber_tv.setText(number);
    }
}
