/*
 * Spaces RecyclerView items in two columns by position parity. For example, with space 20, even
 * items get 20 left and 10 right, and odd items get 10 left and 20 right, so the gap between
 * columns matches the outer edges. Odd values are halved by integer division.
 */
package com.belvatia.hqb.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * itemDecoration：为recyclerView提供物品间的间隔
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = 0;
        //获取view 在adapter中的位置
        pos = parent.getChildLayoutPosition(view);
        //按奇偶位置区分左右两列
        if (pos % 2 == 0) {
            //左侧 (右侧间隔设为一半)
            outRect.left = space;
            outRect.right = outRect.left / 2;
        } else {
            //右侧
            outRect.left = space / 2;
            outRect.right = space;
        }

    }
}
