/*
 * Adds spacing to RecyclerView items: every item gets the same top gap, and under a
 * GridLayoutManager, items one span wide get side gaps that alternate by position while wider
 * items get fixed side insets.
 */
package com.belvatia.hqb.checkin;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int top;

    public SpaceItemDecoration(int left, int top) {
        this.left = left;
        this.top = top;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = top;

        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            if(((GridLayoutManager) manager).getSpanSizeLookup().getSpanSize(parent.getChildLayoutPosition(view)) == 1) {
                // Even positions get the full gap on the left and half on the right, and odd
                // positions get the reverse. With left = 20, position 4 gets 20 and 10, and
                // position 5 gets 10 and 20.
                if(parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.left = left;
                    outRect.right = left / 2;
                }
                else {
                    outRect.right = left;
                    outRect.left = left / 2;
                }
            }
            else {
                // Items spanning more than one column get a fixed 110-pixel inset on both sides,
                // whatever left is. With other layout managers, only the top gap is applied.
                outRect.left = 110;
                outRect.right = 110;
            }
        }
    }

}
