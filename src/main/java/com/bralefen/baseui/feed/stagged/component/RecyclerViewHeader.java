package com.bralefen.baseui.feed.stagged.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

/** The pull-to-refresh header of the lists: a spinner shown while the refresh runs. */
public class RecyclerViewHeader extends FrameLayout implements SwipeRefreshTrigger, SwipeTrigger {

    private final ProgressBar progressBar;

    public RecyclerViewHeader(Context context) {
        this(context, null);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        int pad = size / 2;
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        progressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void onRefresh() {
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepare() {
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void onReset() {
        progressBar.setVisibility(INVISIBLE);
    }
}
