/*
 * Finds which group sits at the top of the list and draws one shared group view over it as a
 * floating header. On each scroll and layout, configureHeaderView maps the first visible position
 * to a group and child and asks getQQHeaderState how to show it. It then lets the adapter fill the
 * header and places the header at or above the top edge. dispatchDraw paints the header after the
 * rows, and onTouchEvent claims touches that start on it. Group clicks and header taps both go
 * through toggleGroup, which reports 1 for open or 0 for closed to the adapter.
 */
package com.belvatia.hqb.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView with a floating group header (as in a QQ contact list): the header of the
 * group at the top stays on top while its children scroll, and the next group pushes it up.
 * The adapter must implement QQHeaderAdapter; the header view is one of the adapter's own group
 * views. Tapping a group or the floating header opens or closes that group.
 */
public class QQListView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {

    public interface QQHeaderAdapter {
        /** 0: hidden; 1: shown; 2: being pushed up by the next group. */
        int getQQHeaderState(int groupPosition, int childPosition);

        /**
         * alpha runs from 0 to 255 and drops as the next group pushes the header out of view.
         */
        void configureQQHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private static final int MAX_ALPHA = 255;

    /**
     * The same object as mListAdapter when that adapter implements QQHeaderAdapter, and null
     * otherwise. A null here turns off the header and the custom group-click handling.
     */
    private QQHeaderAdapter mHeaderAdapter;
    private ExpandableListAdapter mListAdapter;
    /**
     * Built once from group 0's view and reused for every group; configureQQHeader rebinds it to
     * the current group.
     */
    private View mHeaderView;
    private boolean mHeaderVisible;
    /**
     * True while the current touch began on the header, so the rest of that gesture stays with the
     * header.
     */
    private boolean mHeaderTouched;

    public QQListView(Context context) {
        super(context);
        init();
    }

    public QQListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QQListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The list acts as its own scroll and group-click listener. Setting another scroll
        // listener from outside would replace this one, and the header would stop following the
        // rows.
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        mListAdapter = adapter;
        mHeaderAdapter = adapter instanceof QQHeaderAdapter ? (QQHeaderAdapter) adapter : null;
        // Clearing the old header makes the next measure or layout build a new one from the new
        // adapter.
        mHeaderView = null;
        requestLayout();
    }

    private boolean ensureHeaderView() {
        // A group view can only be borrowed when there is at least one group, so until then no
        // header exists.
        if (mHeaderView == null && mHeaderAdapter != null && mListAdapter.getGroupCount() > 0) {
            mHeaderView = mListAdapter.getGroupView(0, true, null, this);
            if (mHeaderView.getLayoutParams() == null) {
                mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            setFadingEdgeLength(0);
        }
        return mHeaderView != null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ensureHeaderView()) {
            // The header is not a real child of the list, so it is measured here and laid out by
            // hand in onLayout.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (ensureHeaderView()) {
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
            // Placing the header again after every layout keeps it in step when the rows change
            // without a scroll.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    private void configureHeaderView(int firstVisiblePosition) {
        // When no rows are shown or no header exists, nothing is drawn.
        if (mHeaderView == null || mHeaderAdapter == null || getChildCount() == 0) {
            mHeaderVisible = false;
            return;
        }
        // A packed type of NULL means the first visible position is a list header or footer view
        // rather than a group or a child.
        long packed = getExpandableListPosition(firstVisiblePosition);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
            mHeaderVisible = false;
            return;
        }
        int groupPosition = getPackedPositionGroup(packed);
        int childPosition = getPackedPositionChild(packed);
        int width = mHeaderView.getMeasuredWidth();
        int height = mHeaderView.getMeasuredHeight();
        // Any state other than 0, 1 or 2 leaves mHeaderVisible as it was.
        switch (mHeaderAdapter.getQQHeaderState(groupPosition, childPosition)) {
            case 0:
                mHeaderVisible = false;
                break;
            case 1:
                mHeaderAdapter.configureQQHeader(mHeaderView, groupPosition, childPosition, MAX_ALPHA);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, width, height);
                }
                mHeaderVisible = true;
                break;
            case 2:
                // Follows the bottom of the group's last visible child upwards.
                int bottom = getChildAt(0).getBottom();
                // Example: with a 100 px header and the first row's bottom at 40, y = -60, so the
                // header sits 60 px above the top, and alpha = 255 * 40 / 100 = 102. When the
                // bottom is at 100 or more, the header sits at 0 and is fully opaque.
                int y = bottom < height ? bottom - height : 0;
                int alpha = bottom < height ? MAX_ALPHA * (height + y) / height : MAX_ALPHA;
                mHeaderAdapter.configureQQHeader(mHeaderView, groupPosition, childPosition, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, width, height + y);
                }
                mHeaderVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            // Drawn after the rows so that it covers them, at the position it was last laid out
            // to.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeaderVisible && mHeaderView != null) {
            // Only the y coordinate is tested; the header is taken to span the full width of the
            // list.
            boolean inHeader = ev.getY() <= mHeaderView.getBottom() && ev.getY() >= mHeaderView.getTop();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mHeaderTouched = inHeader;
                    if (inHeader) {
                        // Consuming the down event keeps the row under the header from being
                        // pressed.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mHeaderTouched) {
                        mHeaderTouched = false;
                        if (inHeader) {
                            headerViewClick();
                        }
                        // The up event is consumed even when the finger is released outside the
                        // header, so the tap is dropped without reaching the rows.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mHeaderTouched = false;
                    break;
                default:
                    // Moves during a header touch are swallowed so that the list does not scroll.
                    if (mHeaderTouched) {
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void headerViewClick() {
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL) {
            return;
        }
        int groupPosition = getPackedPositionGroup(packed);
        toggleGroup(groupPosition);
        // setSelectedGroup scrolls the list so that this group starts at the top.
        setSelectedGroup(groupPosition);
    }

    private void toggleGroup(int groupPosition) {
        if (isGroupExpanded(groupPosition)) {
            collapseGroup(groupPosition);
            mHeaderAdapter.setGroupClickStatus(groupPosition, 0);
        } else {
            expandGroup(groupPosition);
            mHeaderAdapter.setGroupClickStatus(groupPosition, 1);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (mHeaderAdapter == null) {
            // Returning false lets ExpandableListView's own expand and collapse run.
            return false;
        }
        toggleGroup(groupPosition);
        // Returning true stops the default expand and collapse, because toggleGroup has already
        // done it.
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll step, so the header follows the rows; invalidate repaints it at its
        // new place.
        configureHeaderView(firstVisibleItem);
        invalidate();
    }
}
