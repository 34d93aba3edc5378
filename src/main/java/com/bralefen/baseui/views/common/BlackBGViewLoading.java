/*
 * Full-size loading overlay on a transparent background. It inflates a layout holding a progress
 * bar, a message and an image. It can also start or stop a frame animation as the view enters or
 * leaves a window.
 */
package com.bralefen.baseui.views.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BlackBGViewLoading extends RelativeLayout {
    private View contentView;
    private ProgressBar progressBar;
    private TextView messageView;
    private ImageView imageView;
    private AnimationDrawable animationDrawable;

    public BlackBGViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, 0);
    }

    public BlackBGViewLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, 0);
    }

    private void initView(Context context, int defaultStyle) {
        setBackgroundResource(android.R.color.transparent);

        // MATCH_PARENT in both directions makes the inflated layout fill the overlay.
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Inflated with no parent, so the root's own layout params from XML are dropped in favour
        // of contentParams.
        ViewGroup tab = (ViewGroup) View.inflate(context, com.bralefen.baseui.R.layout.view_black_bg_loading, null);
        progressBar = (ProgressBar) tab.findViewById(com.bralefen.baseui.R.id.loading_progress);

        messageView = (TextView) tab.findViewById(com.bralefen.baseui.R.id.loading_message);
        imageView = (ImageView) tab.findViewById(com.bralefen.baseui.R.id.loading_image);
        contentView = tab.findViewById(com.bralefen.baseui.R.id.loading_content);

        addView(tab, contentParams);
    }

    /**
     * Null or empty text is ignored, which leaves the previous message on screen.
     */
    public void setMessage(String message) {
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because the drawable may be unset or already cleared by a detach.
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animationDrawable != null) {
            animationDrawable.stop();
            // Cleared on detach, so a later re-attach does not restart it unless it is set again.
            animationDrawable = null;
        }
    }
}
