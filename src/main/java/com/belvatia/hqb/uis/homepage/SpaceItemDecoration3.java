/*
 * Spaces grid cells so each row's outer edges and its inner gaps come out equal. Every item gets
 * the same top gap. Items spanning one column get left and right gaps chosen by their column.
 */
package com.belvatia.hqb.uis.homepage;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration3 extends RecyclerView.ItemDecoration {

    private int left;
    private int top;

    public SpaceItemDecoration3(int left, int top) {
        this.left = left;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The top gap is applied to every item, whatever the layout manager.
        outRect.top = top;

        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Without a GridLayoutManager, only the top gap is set.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            //该项所占的列数
            int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(parent.getChildLayoutPosition(view));
            if (spanSize == 1) {
                //一行的位置有三种情况
                if (parent.getChildLayoutPosition(view) % gridLayoutManager.getSpanCount() == 0) {
                    outRect.left = left;
                    outRect.right = left / 3;
                } else if (parent.getChildLayoutPosition(view) % gridLayoutManager.getSpanCount() == gridLayoutManager.getSpanCount() - 1) {
                    outRect.left = left / 3;
                    outRect.right = left;
                } else {
                    outRect.left = left * 2 / 3;
                    outRect.right = left * 2 / 3;
                }

            } else {
                // Items spanning more than one column get the full gap on both sides.
                outRect.left = left;
                outRect.right = left;
            }
        }
    }
}
