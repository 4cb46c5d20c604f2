/*
 * Draws a square 3x3 grid of points and turns one touch stroke into an ordered list of point
 * indexes 0 to 8. ACTION_DOWN clears the board and starts drawing, and each move adds a point when
 * the finger enters its circle. ACTION_UP hands the path to the listener as digits 1 to 9 and
 * colours it by the answer. mState drives both touch handling and colours: the success state
 * ignores touches until resetPoint, while the error state is cleared by a delayed runnable. That
 * runnable is cancelled on reset and on detach.
 */
package com.belvatia.hqb.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvatia.hqb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture lock. The user joins points with one stroke; when the finger lifts, the points
 * in order ("1" top left to "9" bottom right) go to the listener's getStringPassword, then
 * isPassword is asked: true leaves the path green, false shows it red and clears it after a second.
 * If the listener calls resetPoint inside getStringPassword, the board is simply cleared.
 * A path of fewer than MIN_POINTS points is refused with a hint and not reported.
 */
public class LockGestureWidget extends View {

    public interface OnLockListener {
        /**
         * Receives the finished path as digits. Example: the top row from left to right and then
         * the centre gives "1235".
         */
        void getStringPassword(String password);

        /**
         * Asked straight after getStringPassword. True holds the board in the success state until
         * resetPoint is called.
         */
        boolean isPassword();
    }

    /**
     * Paths shorter than this are refused before the listener sees them.
     */
    private static final int MIN_POINTS = 4;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_DRAWING = 1;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_ERROR = 3;

    private static final int COLOR_NORMAL = 0xFFC8C8C8;
    private static final int COLOR_DRAWING = 0xFF3F8EF7;
    private static final int COLOR_SUCCESS = 0xFF01BC73;
    private static final int COLOR_ERROR = 0xFFFF4949;

    private OnLockListener mLockListener;
    /**
     * Centres of the nine points: index i sits at column i % 3 and row i / 3. The values are
     * filled in by onSizeChanged.
     */
    private final float[] mCenterX = new float[9];
    private final float[] mCenterY = new float[9];
    private float mRadius;
    /**
     * The chosen indexes in stroke order, each one at most once.
     */
    private final List<Integer> mSelected = new ArrayList<>();
    private int mState = STATE_NORMAL;
    /**
     * The latest touch position, used to draw the live segment from the last point to the finger.
     */
    private float mMoveX;
    private float mMoveY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Posted by showError so that the red path clears one second later.
     */
    private final Runnable mResetRunnable = new Runnable() {
        @Override
        public void run() {
            resetPoint();
        }
    };

    public LockGestureWidget(Context context) {
        super(context);
    }

    public LockGestureWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockGestureWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLockListener(OnLockListener lockListener) {
        this.mLockListener = lockListener;
    }

    /**
     * Clears the drawn path and any success or error state.
     */
    public void resetPoint() {
        // Cancelling a pending delayed clear keeps it from wiping a newer stroke.
        removeCallbacks(mResetRunnable);
        mSelected.clear();
        mState = STATE_NORMAL;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A square as large as the space allows.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        // A side with no limit takes the other side's size. Example: width exactly 1080 and height
        // at most 1600 give a 1080 square.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = height;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else {
            size = Math.min(width, height);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 900 x 900 view with no padding gives 300 px cells, centres at 150, 450 and
        // 750, and a radius of 90.
        float cellW = (w - getPaddingLeft() - getPaddingRight()) / 3f;
        float cellH = (h - getPaddingTop() - getPaddingBottom()) / 3f;
        for (int i = 0; i < 9; i++) {
            mCenterX[i] = getPaddingLeft() + cellW * (i % 3 + 0.5f);
            mCenterY[i] = getPaddingTop() + cellH * (i / 3 + 0.5f);
        }
        mRadius = Math.min(cellW, cellH) * 0.3f;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mResetRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or in the success state ignores the whole gesture, so a
        // matched pattern stays on screen until resetPoint.
        if (!isEnabled() || mState == STATE_SUCCESS) {
            return false;
        }
        mMoveX = event.getX();
        mMoveY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPoint();
                mState = STATE_DRAWING;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the stroke once the finger moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                selectPointAt(mMoveX, mMoveY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_DRAWING) {
                    selectPointAt(mMoveX, mMoveY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mState == STATE_DRAWING) {
                    finishGesture();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is dropped without reporting anything.
                resetPoint();
                break;
        }
        // The redraw also moves the live line on moves that pick no point.
        invalidate();
        return true;
    }

    private void selectPointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - mCenterX[i];
            float dy = y - mCenterY[i];
            // A point counts when the finger is inside its circle and the point is not yet chosen.
            // At most one new point is taken per event.
            if (dx * dx + dy * dy <= mRadius * mRadius && !mSelected.contains(i)) {
                if (!mSelected.isEmpty()) {
                    // A stroke across a point in the middle (e.g. 1 to 3 over 2) takes it too.
                    int last = mSelected.get(mSelected.size() - 1);
                    // A middle cell exists only when both the row sum and the column sum are even.
                    // Example: last 0 and i 8 give sums 2 and 2, so middle = 1*3 + 1 = 4. Last 0
                    // and i 5 give a row sum of 1, so there is no middle.
                    int rowSum = last / 3 + i / 3;
                    int colSum = last % 3 + i % 3;
                    int middle = (rowSum / 2) * 3 + colSum / 2;
                    if (rowSum % 2 == 0 && colSum % 2 == 0 && !mSelected.contains(middle)) {
                        mSelected.add(middle);
                    }
                }
                mSelected.add(i);
                return;
            }
        }
    }

    private void finishGesture() {
        // An empty path, such as a tap between points, just returns the board to normal.
        if (mSelected.isEmpty()) {
            mState = STATE_NORMAL;
            return;
        }
        if (mSelected.size() < MIN_POINTS) {
            ToastUtils.showToastMiddle(getContext(), 1, "至少连接" + MIN_POINTS + "个点，请重新绘制");
            // The short path is shown red and cleared after a second, without being reported.
            showError();
            return;
        }
        StringBuilder password = new StringBuilder();
        for (int index : mSelected) {
            // Adding one to each index gives the digits 1 to 9, one character per point.
            password.append(index + 1);
        }
        if (mLockListener == null) {
            // With no listener there is nothing to check the path against, so the board just
            // clears.
            resetPoint();
            return;
        }
        mLockListener.getStringPassword(password.toString());
        boolean matched = mLockListener.isPassword();
        if (mSelected.isEmpty()) {
            // The listener cleared the board itself (resetPoint), e.g. to ask for the next entry.
            return;
        }
        if (matched) {
            mState = STATE_SUCCESS;
            invalidate();
        } else {
            showError();
        }
    }

    private void showError() {
        mState = STATE_ERROR;
        invalidate();
        removeCallbacks(mResetRunnable);
        // Any earlier pending clear is removed first, so the one-second delay restarts from now.
        postDelayed(mResetRunnable, 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The normal and drawing states both use the drawing colour. Only chosen points and lines
        // take it; the other points stay grey.
        int activeColor = mState == STATE_SUCCESS ? COLOR_SUCCESS : mState == STATE_ERROR ? COLOR_ERROR : COLOR_DRAWING;

        // The path: lines between the chosen points, and to the finger while drawing.
        if (!mSelected.isEmpty()) {
            mPaint.setStyle(Paint.Style.STROKE);
            // Line and ring widths scale with the radius, so the look follows the view's size.
            mPaint.setStrokeWidth(mRadius * 0.12f);
            mPaint.setColor(activeColor);
            for (int i = 1; i < mSelected.size(); i++) {
                int from = mSelected.get(i - 1);
                int to = mSelected.get(i);
                canvas.drawLine(mCenterX[from], mCenterY[from], mCenterX[to], mCenterY[to], mPaint);
            }
            if (mState == STATE_DRAWING) {
                int last = mSelected.get(mSelected.size() - 1);
                canvas.drawLine(mCenterX[last], mCenterY[last], mMoveX, mMoveY, mPaint);
            }
        }

        // The points: a ring with a dot; chosen points take the state colour.
        for (int i = 0; i < 9; i++) {
            boolean selected = mSelected.contains(i);
            int color = selected ? activeColor : COLOR_NORMAL;
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mRadius * 0.06f);
            canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            // Chosen points get a larger centre dot than unchosen ones.
            canvas.drawCircle(mCenterX[i], mCenterY[i], mRadius * (selected ? 0.35f : 0.2f), mPaint);
        }
    }
}
