package com.calderen.quanyingfamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows slide left to show a menu (for example a delete button). A row's layout
 * is a horizontal group whose first child fills the row and whose second child is the menu,
 * placed past the right edge; sliding scrolls the row by up to the menu's width. Only one row is
 * open at a time; closeMenu() closes it.
 */
public class SlideRecyclerView extends RecyclerView {

    private static final int SNAP_VELOCITY = 600;

    private final int touchSlop;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;

    /** Row being slid or left open. */
    private ViewGroup flingView;
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        trackVelocity(e);
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sliding = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastX = x;
                downY = y;
                View row = findChildViewUnder(x, y);
                // Touching another row closes the open one first.
                if (flingView != null && flingView != row && flingView.getScrollX() != 0) {
                    closeMenu();
                }
                if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() >= 2) {
                    flingView = (ViewGroup) row;
                    menuWidth = flingView.getChildAt(1).getWidth();
                } else {
                    flingView = null;
                    menuWidth = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSliding(e)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When no child takes the touch, moves come here without passing onInterceptTouchEvent.
        if (!sliding && !(e.getAction() == MotionEvent.ACTION_MOVE && startSliding(e))) {
            return super.onTouchEvent(e);
        }
        trackVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int scrollX = flingView.getScrollX() + (int) (lastX - e.getX());
                flingView.scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int current = flingView.getScrollX();
                boolean open;
                if (velocity < -SNAP_VELOCITY) {
                    open = true;
                } else if (velocity > SNAP_VELOCITY) {
                    open = false;
                } else {
                    open = current >= menuWidth / 2;
                }
                smoothScrollRow(open ? menuWidth : 0);
                sliding = false;
                releaseVelocityTracker();
                break;
        }
        return true;
    }

    /**
     * Starts sliding the touched row once the finger has moved further sideways than up or down.
     */
    private boolean startSliding(MotionEvent e) {
        float dx = e.getX() - downX;
        float dy = e.getY() - downY;
        if (flingView != null && menuWidth > 0
                && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            sliding = true;
            lastX = e.getX();
            return true;
        }
        return false;
    }

    /**
     * Closes the open row's menu, if any.
     */
    public void closeMenu() {
        if (flingView != null && flingView.getScrollX() != 0) {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            flingView.scrollTo(0, 0);
        }
    }

    private void smoothScrollRow(int targetX) {
        int startX = flingView.getScrollX();
        scroller.startScroll(startX, 0, targetX - startX, 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (flingView != null && scroller.computeScrollOffset()) {
            flingView.scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    private void trackVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
