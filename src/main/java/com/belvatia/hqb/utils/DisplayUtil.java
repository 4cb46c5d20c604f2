/*
 * Converts dp to pixels and reads the screen size from the display metrics of the given context's
 * resources.
 */
package com.belvatia.hqb.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeigthPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
