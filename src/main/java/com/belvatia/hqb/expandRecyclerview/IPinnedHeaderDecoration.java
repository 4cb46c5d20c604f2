/*
 * Lets a decoration report which adapter position is pinned and the Rect where it is held at the
 * top.
 */
package com.belvatia.hqb.expandRecyclerview;

import android.graphics.Rect;

public interface IPinnedHeaderDecoration {

    /**
     * 决定position
     */
    int getPinnedHeaderPosition();

    /**
     * 顶部悬停Rect
     */
    Rect getPinnedHeaderRect();

}
