// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x, not served
// by any registry under this name): wraps its content view, refreshes on pull-down at the top and
// loads more on pull-up at the end. Written from the app's callers; holds only what they use.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Unlike the library, this layout draws its header and footer as plain text bars, and it moves the
 * content and the bars straight to each new place with no animation.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final int touchSlop;
    private final int barHeight;
    private final TextView header;
    private final TextView footer;
    private View content;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener loadMoreListener;

    private int state = IDLE;
    private float downX, downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        header = bar(Gravity.TOP);
        footer = bar(Gravity.BOTTOM);
    }

    private TextView bar(int gravity) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.DKGRAY);
        bar.setVisibility(GONE);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the child declared in the layout; the two bars were added first.
        for (int i = 0; i < getChildCount(); i++) {
            // Only the first child that the layout declares becomes the content, and any later
            // children get no role. The library, by contrast, also lets a layout declare its own
            // header and footer as children.
            View child = getChildAt(i);
            if (child != header && child != footer) {
                content = child;
                break;
            }
        }
        header.bringToFront();
        footer.bringToFront();
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Sets the listener for both gestures; the enabled flags set earlier stay as they are. */
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /** Ends a running refresh; does nothing when none is running. */
    public RefreshLayout finishRefresh() {
        // This and finishLoadMore hide the bar and put the content back at once, where the library
        // closes them with an animation.
        if (state == REFRESHING) {
            reset();
        }
        return this;
    }

    /** Ends a running load-more; does nothing when none is running. */
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            reset();
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == PULL_DOWN || state == PULL_UP || startDrag(dy)) {
                    drag(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                release();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN || state == PULL_UP) {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull when the content under the finger can't scroll further that way. */
    private boolean startDrag(float dy) {
        if (state != IDLE || content == null) {
            return false;
        }
        if (dy > touchSlop && enableRefresh && refreshListener != null
                && !canScroll(content, -1, downX, downY)) {
            state = PULL_DOWN;
            return true;
        }
        if (dy < -touchSlop && enableLoadMore && loadMoreListener != null
                && !canScroll(content, 1, downX, downY)) {
            state = PULL_UP;
            return true;
        }
        return false;
    }

    private boolean canScroll(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                float cx = x + view.getScrollX() - child.getLeft();
                float cy = y + view.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void drag(float dy) {
        // The content follows the finger at half speed, up to twice the bar's height.
        if (state == PULL_DOWN) {
            offset = Math.max(0, Math.min(dy / 2, barHeight * 2));
            header.setText(offset >= barHeight ? "释放立即刷新" : "下拉刷新");
            show(header, offset - barHeight);
        } else {
            offset = Math.min(0, Math.max(dy / 2, -barHeight * 2));
            footer.setText(-offset >= barHeight ? "释放立即加载" : "上拉加载更多");
            show(footer, offset + barHeight);
        }
        content.setTranslationY(offset);
    }

    private void release() {
        if (state == PULL_DOWN && offset >= barHeight) {
            state = REFRESHING;
            header.setText("正在刷新...");
            show(header, 0);
            content.setTranslationY(barHeight);
            refreshListener.onRefresh(this);
        } else if (state == PULL_UP && -offset >= barHeight) {
            state = LOADING;
            footer.setText("正在加载...");
            show(footer, 0);
            content.setTranslationY(-barHeight);
            loadMoreListener.onLoadMore(this);
        } else if (state == PULL_DOWN || state == PULL_UP) {
            reset();
        }
    }

    private void show(TextView bar, float translationY) {
        bar.setVisibility(VISIBLE);
        bar.setTranslationY(translationY);
    }

    private void reset() {
        state = IDLE;
        offset = 0;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        if (content != null) {
            content.setTranslationY(0);
        }
    }
}
