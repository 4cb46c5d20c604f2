/*
 * Item decoration that sets the top inset of every RecyclerView item to the given pixel value;
 * only outRect.top is assigned, so the other sides keep the values RecyclerView passes in.
 */
package com.belvatia.hqb.baseActivity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecorationScore extends RecyclerView.ItemDecoration {

    private int top;
    private int left;
    public SpaceItemDecorationScore(int left, int top) {
        this.left = left;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
            outRect.top = top;
    }
}
