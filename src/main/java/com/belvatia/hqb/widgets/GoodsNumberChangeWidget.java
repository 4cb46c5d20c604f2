/*
 * Extends LinearLayout and adds nothing to it: each constructor calls initView, whose body is
 * empty, so the widget has no children or behavior of its own.
 */
package com.belvatia.hqb.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class GoodsNumberChangeWidget extends LinearLayout {
    public GoodsNumberChangeWidget(Context context) {
        super(context);
        initView(context);
    }

    public GoodsNumberChangeWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsNumberChangeWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

    }
}
