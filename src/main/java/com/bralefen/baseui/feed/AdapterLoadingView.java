package com.bralefen.baseui.feed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer row of a paged list. State 0 shows a spinner while the next page loads, state 1 says
 * there is nothing more, state 2 says the load failed and a tap retries through the listener.
 */
public class AdapterLoadingView extends LinearLayout implements View.OnClickListener {

    public static final int STATE_LOADING = 0;
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_ERROR = 2;

    public interface Listener {
        void onLoadingViewClick(View parent, AdapterLoadingView loadingView, boolean success, boolean error);
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private Listener listener;
    private int state = STATE_LOADING;
    private boolean success = true;
    private boolean showNoMore = true;
    private boolean showErrorMore = true;
    private boolean progressVisible = true;
    private boolean loadMoreEnabled = true;
    private boolean endVisible = true;
    private boolean endShown = true;
    private int noMoreHeight;
    private String loadingText = "加载中…";
    private String noMoreText = "没有更多了";
    private String errorText = "加载失败，点击重试";

    public AdapterLoadingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(12);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(dp(20), dp(20)));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.GRAY);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = dp(8);
        addView(textView, lp);
        setOnClickListener(this);
        render();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        render();
    }

    /** Loading while more pages remain, failed when the last load failed, else no more. */
    public void updateState(boolean success, boolean hasMore) {
        this.success = success;
        setState(!success ? STATE_ERROR : hasMore ? STATE_LOADING : STATE_NO_MORE);
    }

    public void setNoMoreText(String text) {
        noMoreText = text;
        render();
    }

    public void setLoadingText(String text) {
        loadingText = text;
        render();
    }

    public void setNoMoreHeight(int height) {
        noMoreHeight = height;
        render();
    }

    public void setShowNoMore(boolean show) {
        showNoMore = show;
        render();
    }

    public void setShowErrorMore(boolean show) {
        showErrorMore = show;
        render();
    }

    public void setProgressVisible(boolean visible) {
        progressVisible = visible;
        render();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        render();
    }

    /** Whether the end row may show at all, and whether it is shown now. */
    public void setEndVisible(boolean visible, boolean shown) {
        endVisible = visible;
        endShown = shown;
        render();
    }

    private void render() {
        boolean visible;
        switch (state) {
            case STATE_NO_MORE:
                visible = showNoMore && endVisible && endShown;
                progressBar.setVisibility(GONE);
                textView.setText(noMoreText);
                setMinimumHeight(noMoreHeight);
                break;
            case STATE_ERROR:
                visible = showErrorMore;
                progressBar.setVisibility(GONE);
                textView.setText(errorText);
                setMinimumHeight(0);
                break;
            default:
                visible = loadMoreEnabled;
                progressBar.setVisibility(progressVisible ? VISIBLE : GONE);
                textView.setText(loadingText);
                setMinimumHeight(0);
                break;
        }
        progressBar.setVisibility(visible ? progressBar.getVisibility() : GONE);
        textView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            View parent = getParent() instanceof View ? (View) getParent() : this;
            listener.onLoadingViewClick(parent, this, success, state == STATE_ERROR);
        }
    }
}
