package com.brarania.dzzsjs.custom.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A row that slides open to show a button behind it. The first child is the back view (e.g. the
 * delete button), laid out against the right edge; the second child is the front view, laid over
 * the back. Opening slides the front view left by the back view's width.
 * <p>
 * The status changes at once when open or close is called, even when the slide is animated, so
 * getCurrentStatus always reports where the row is going. While a finger drags the front view the
 * status is Swiping.
 */
public class SwipeLayout extends FrameLayout implements SwipeLayoutInterface {

    public enum Status {
        Open, Close, Swiping
    }

    public interface SwipeListener {
        void onClose(SwipeLayout swipeLayout);

        void onOpen(SwipeLayout swipeLayout);

        void onStartClose(SwipeLayout swipeLayout);

        void onStartOpen(SwipeLayout swipeLayout);
    }

    private final ViewDragHelper mDragHelper;
    private final int mTouchSlop;
    private SwipeListener mSwipeListener;
    private Status mStatus = Status.Close;
    // How far the front view may move: the back view's width.
    private int mRange;
    private float mDownX, mDownY;
    private int mDownFrontLeft;
    // Set once the current gesture moves mostly sideways; until then the front view stays put.
    private boolean mHorizontalDrag;
    private final DragCallback mCallback = new DragCallback();

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, 1.0f, mCallback);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        mSwipeListener = swipeListener;
    }

    /**
     * The second child, the view the finger drags; null until two children are added.
     */
    public View getFrontView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private View getBackView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public Status getCurrentStatus() {
        return mStatus;
    }

    /**
     * Opens at once and tells the listener.
     */
    @Override
    public void open() {
        open(false, true);
    }

    /**
     * Closes at once and tells the listener.
     */
    @Override
    public void close() {
        close(false, true);
    }

    private void open(boolean smooth, boolean notify) {
        moveTo(Status.Open, smooth, notify);
    }

    /**
     * @param smooth slide the front view back instead of placing it at once
     * @param notify tell the listener (onStartClose when the row was open, then onClose)
     */
    public void close(boolean smooth, boolean notify) {
        moveTo(Status.Close, smooth, notify);
    }

    private void moveTo(Status target, boolean smooth, boolean notify) {
        Status preStatus = mStatus;
        mStatus = target;
        View front = getFrontView();
        int targetLeft = getPaddingLeft() + (target == Status.Open ? -mRange : 0);
        boolean laidOut = front != null && mRange > 0 && getWidth() > 0;
        if (smooth && laidOut && getWindowToken() != null) {
            if (mDragHelper.smoothSlideViewTo(front, targetLeft, front.getTop())) {
                removeCallbacks(mSettleRunnable);
                ViewCompat.postOnAnimation(this, mSettleRunnable);
            }
        } else {
            if (mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
                mDragHelper.abort();
            }
            if (laidOut) {
                layoutContent(targetLeft - getPaddingLeft());
            }
            invalidate();
        }
        if (notify && preStatus != target) {
            dispatchStatusChange(preStatus, target);
        }
    }

    /**
     * Tells the listener about one status change. A change straight from Close to Open (or back)
     * also tells the start of it.
     */
    private void dispatchStatusChange(Status preStatus, Status newStatus) {
        if (mSwipeListener == null) {
            return;
        }
        if (preStatus != Status.Swiping) {
            if (preStatus == Status.Close) {
                mSwipeListener.onStartOpen(this);
            } else if (preStatus == Status.Open) {
                mSwipeListener.onStartClose(this);
            }
        }
        if (newStatus == Status.Open) {
            mSwipeListener.onOpen(this);
        } else if (newStatus == Status.Close) {
            mSwipeListener.onClose(this);
        }
    }

    /**
     * Drives a slide started by open or close; it runs on animation frames rather than in draw,
     * so it also finishes where nothing draws.
     */
    private final Runnable mSettleRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING
                    && mDragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeLayout.this, this);
            }
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View front = getFrontView();
        // A layout pass during a drag or a slide keeps the front view where it is.
        boolean moving = mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
        int currentOffset = front != null ? front.getLeft() - getPaddingLeft() : 0;
        super.onLayout(changed, left, top, right, bottom);
        View back = getBackView();
        if (back == null || front == null) {
            return;
        }
        mRange = back.getMeasuredWidth();
        int offset;
        if (moving) {
            offset = Math.max(-mRange, Math.min(0, currentOffset));
        } else {
            offset = mStatus == Status.Open ? -mRange : 0;
        }
        layoutContent(offset);
    }

    /**
     * Puts the back view at the right edge and the front view offset from the left edge.
     */
    private void layoutContent(int frontOffset) {
        View back = getBackView();
        View front = getFrontView();
        int right = getWidth() - getPaddingRight();
        back.layout(right - mRange, back.getTop(), right, back.getBottom());
        int frontLeft = getPaddingLeft() + frontOffset;
        front.layout(frontLeft, front.getTop(), frontLeft + front.getMeasuredWidth(),
                front.getBottom());
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSettleRunnable);
        if (mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // Finish a drag or slide where the status says the row is.
            if (mStatus == Status.Swiping) {
                mStatus = Status.Close;
            }
            mDragHelper.abort();
            if (getFrontView() != null && mRange > 0) {
                layoutContent(mStatus == Status.Open ? -mRange : 0);
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackHorizontalMove(ev);
        boolean intercept = mDragHelper.shouldInterceptTouchEvent(ev);
        View front = getFrontView();
        if (intercept && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && mDragHelper.getCapturedView() == front && front != null) {
            // The move that starts the drag (taken from a front view that handles clicks) also
            // moves the front view, so it follows the finger from the first move on.
            int oldLeft = front.getLeft();
            int newLeft = mCallback.clampViewPositionHorizontal(front,
                    mDownFrontLeft + (int) (ev.getX() - mDownX), 0);
            if (newLeft != oldLeft) {
                ViewCompat.offsetLeftAndRight(front, newLeft - oldLeft);
                mCallback.onViewPositionChanged(front, newLeft, front.getTop(), newLeft - oldLeft, 0);
            }
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackHorizontalMove(event);
        mDragHelper.processTouchEvent(event);
        return true;
    }

    /**
     * Notes where a gesture starts, and once a move is mostly horizontal lets the front view
     * follow and stops the list from taking the gesture for scrolling.
     */
    private void trackHorizontalMove(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                View front = getFrontView();
                mDownFrontLeft = front != null ? front.getLeft() : 0;
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (!mHorizontalDrag && dx > dy && dx > mTouchSlop) {
                    mHorizontalDrag = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getFrontView() && mRange > 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return mRange;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (!mHorizontalDrag) {
                // A mostly vertical move (the list scrolling) leaves the row where it is.
                return child.getLeft();
            }
            int start = getPaddingLeft();
            return Math.max(start - mRange, Math.min(start, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Slides started by open or close already set the status; only a finger moves it.
            if (mDragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING) {
                return;
            }
            int offset = left - getPaddingLeft();
            Status newStatus;
            if (offset == 0) {
                newStatus = Status.Close;
            } else if (offset == -mRange) {
                newStatus = Status.Open;
            } else {
                newStatus = Status.Swiping;
            }
            Status preStatus = mStatus;
            if (preStatus != newStatus) {
                mStatus = newStatus;
                dispatchStatusChange(preStatus, newStatus);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Released past half the range opens; otherwise it closes.
            int offset = releasedChild.getLeft() - getPaddingLeft();
            if (offset < -mRange / 2.0f) {
                open(true, true);
            } else {
                close(true, true);
            }
        }
    }
}
