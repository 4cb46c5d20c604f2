package com.belvatia.hqb.expandRecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header row of the group that the first visible row belongs to on top of the list. The
 * next header pushes it up as it arrives. The adapter must be a PinnedHeaderAdapter.
 * The drawn header's position and area are kept for PinnedHeaderRecyclerView's click handling.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements IPinnedHeaderDecoration {

    private int mPinnedHeaderPosition = RecyclerView.NO_POSITION;
    private Rect mPinnedHeaderRect;
    // One holder per view type, so the header is not inflated again on every frame.
    private SparseArray<RecyclerView.ViewHolder> mHolderCache = new SparseArray<>();
    private RecyclerView.Adapter mCachedAdapter;

    @SuppressWarnings("unchecked")
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        mPinnedHeaderPosition = RecyclerView.NO_POSITION;
        mPinnedHeaderRect = null;

        if (!(parent.getAdapter() instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) {
            return;
        }
        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) parent.getAdapter();
        if (adapter != mCachedAdapter) {
            mHolderCache.clear();
            mCachedAdapter = adapter;
        }

        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (firstPosition == RecyclerView.NO_POSITION || firstPosition >= adapter.getItemCount()) {
            return;
        }
        int headerPosition = firstPosition;
        while (headerPosition >= 0 && !adapter.isPinnedPosition(headerPosition)) {
            headerPosition--;
        }
        if (headerPosition < 0) {
            return;
        }

        int viewType = adapter.getItemViewType(headerPosition);
        RecyclerView.ViewHolder holder = mHolderCache.get(viewType);
        if (holder == null) {
            holder = adapter.onCreatePinnedViewHolder(parent, viewType);
            mHolderCache.put(viewType, holder);
        }
        adapter.onBindPinnedViewHolder(holder, headerPosition);

        View header = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        int height = header.getMeasuredHeight();
        header.layout(0, 0, width, height);

        // The next group's header row pushes the pinned one up once it reaches its bottom edge.
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION && adapter.isPinnedPosition(position)) {
                int top = child.getTop() - parent.getPaddingTop();
                if (top < height) {
                    offset = top - height;
                }
                break;
            }
        }

        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop() + offset;
        c.save();
        c.clipRect(left, parent.getPaddingTop(), left + width, parent.getPaddingTop() + height);
        c.translate(left, top);
        header.draw(c);
        c.restore();

        mPinnedHeaderPosition = headerPosition;
        mPinnedHeaderRect = new Rect(left, Math.max(top, parent.getPaddingTop()), left + width, top + height);
    }

    @Override
    public int getPinnedHeaderPosition() {
        return mPinnedHeaderPosition;
    }

    /**
     * Null while no header is drawn.
     */
    @Override
    public Rect getPinnedHeaderRect() {
        return mPinnedHeaderRect;
    }
}
