/*
 * Delivers a tap on a pinned header, drawn by an IPinnedHeaderDecoration, to a listener as that
 * header's adapter position. At ACTION_DOWN, dispatchTouchEvent uses the rectangle the decoration
 * last drew to decide whether the gesture belongs to the header. If it does, events are withheld
 * from the list until the finger moves past the touch slop, at which point a synthetic DOWN hands
 * the gesture back to normal scrolling.
 */
package com.belvatia.hqb.expandRecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose pinned header (drawn by an IPinnedHeaderDecoration item decoration) can be
 * tapped. A tap on it reports the header row's adapter position and does not reach the rows below;
 * a drag that starts on it scrolls the list as usual.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {

    public interface OnPinnedHeaderClickListener {
        void onPinnedHeaderClick(int position);
    }

    private OnPinnedHeaderClickListener mPinnedHeaderClickListener;
    /**
     * True while the current gesture started on the header and has not turned into a drag. It is
     * set only on ACTION_DOWN and cleared on a drag, ACTION_UP or ACTION_CANCEL.
     */
    private boolean mPinnedHeaderHandle;
    private float mDownX;
    private float mDownY;
    /**
     * The distance in pixels a finger may move before the gesture counts as a drag, scaled for the
     * screen.
     */
    private final int mTouchSlop;

    public PinnedHeaderRecyclerView(Context context) {
        this(context, null);
    }

    public PinnedHeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedHeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        mPinnedHeaderClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // With no listener set, the header is never claimed, so touches on it go to the rows
            // drawn beneath it.
            mPinnedHeaderHandle = mPinnedHeaderClickListener != null && findPinnedHeader(ev.getX(), ev.getY()) != null;
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        if (!mPinnedHeaderHandle) {
            return super.dispatchTouchEvent(ev);
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop || Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    // A drag: give the gesture to the list from here on.
                    mPinnedHeaderHandle = false;
                    // The list never received the original DOWN. A copy of this MOVE, turned into
                    // a DOWN at the current point, starts the list's gesture here, so scrolling
                    // begins from this point.
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                    return super.dispatchTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                mPinnedHeaderHandle = false;
                // The hit test is repeated on release, so lifting the finger outside the header's
                // rectangle reports no click.
                IPinnedHeaderDecoration decoration = findPinnedHeader(ev.getX(), ev.getY());
                if (decoration != null && decoration.getPinnedHeaderPosition() != NO_POSITION) {
                    mPinnedHeaderClickListener.onPinnedHeaderClick(decoration.getPinnedHeaderPosition());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mPinnedHeaderHandle = false;
                break;
        }
        // Consuming every event of a claimed gesture keeps the rows under the header from seeing a
        // press or a click.
        return true;
    }

    /**
     * Returns the first decoration whose last drawn header rectangle contains the point, or null.
     * The coordinates are truncated to int before the test.
     */
    private IPinnedHeaderDecoration findPinnedHeader(float x, float y) {
        for (int i = 0; i < getItemDecorationCount(); i++) {
            ItemDecoration decoration = getItemDecorationAt(i);
            if (decoration instanceof IPinnedHeaderDecoration) {
                Rect rect = ((IPinnedHeaderDecoration) decoration).getPinnedHeaderRect();
                if (rect != null && rect.contains((int) x, (int) y)) {
                    return (IPinnedHeaderDecoration) decoration;
                }
            }
        }
        return null;
    }
}
