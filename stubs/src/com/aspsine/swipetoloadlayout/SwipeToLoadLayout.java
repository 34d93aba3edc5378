// Stand-in for the aspsine SwipeToLoadLayout library (com.aspsine.swipetoloadlayout.SwipeToLoadLayout).
// A small working pull-to-refresh layout: it holds a header (the child that is a SwipeTrigger or
// SwipeRefreshTrigger) above its target (the other child). Pulling the target down while it is at
// its top moves both; released past the header's height it starts a refresh and calls the
// OnRefreshListener.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private View header;
    private View target;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean pulledByUser;
    private boolean loadMoreEnabled = true;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private int offset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && (child instanceof SwipeTrigger || child instanceof SwipeRefreshTrigger)) {
                header = child;
            } else if (target == null) {
                target = child;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Shows (true) or ends (false) the refreshing state; an automatic refresh calls the listener as a pull does. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) {
            return;
        }
        if (refreshing) {
            pulledByUser = false;
            startRefreshing();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            if (header instanceof SwipeTrigger) {
                ((SwipeTrigger) header).onComplete();
            }
            reset();
        }
    }

    /** Drops the refreshing state without completing it. */
    public void cancelRefreshing() {
        reset();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isRefreshingByUser() {
        return refreshing && pulledByUser;
    }

    private void startRefreshing() {
        refreshing = true;
        offset = headerHeight();
        applyOffset();
        if (header instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) header).onRefresh();
        }
    }

    private void reset() {
        refreshing = false;
        pulledByUser = false;
        offset = 0;
        applyOffset();
        if (header instanceof SwipeTrigger) {
            ((SwipeTrigger) header).onReset();
        }
    }

    private int headerHeight() {
        return header == null ? 0 : header.getHeight();
    }

    private void applyOffset() {
        if (header != null) {
            header.setTranslationY(offset - header.getHeight());
        }
        if (target != null) {
            target.setTranslationY(offset);
        }
    }

    private boolean canPull() {
        return isEnabled() && !refreshing && target != null && header != null
                && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    if (header instanceof SwipeTrigger) {
                        ((SwipeTrigger) header).onPrepare();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && canPull();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The pull moves at half the finger's distance, at most twice the header's height.
                offset = (int) Math.max(0, Math.min((ev.getY() - downY) / 2, 2 * headerHeight()));
                applyOffset();
                if (header instanceof SwipeTrigger) {
                    ((SwipeTrigger) header).onMove(offset, offset >= headerHeight(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (header instanceof SwipeTrigger) {
                    ((SwipeTrigger) header).onRelease();
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= headerHeight() && headerHeight() > 0) {
                    pulledByUser = true;
                    startRefreshing();
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }
}
