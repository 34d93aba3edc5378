/*
 * Error-state placeholder that inflates a layout with a title, an icon and a button over a fixed
 * background colour. Only the button is reachable from outside, through its public field.
 */
package com.bralefen.baseui.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.baseui.R;

public class ViewError extends RelativeLayout {

    private TextView titleView;
    private ImageView iconView;
    /**
     * Public so callers can set its text and click listener, since no setters exist here.
     */
    public TextView buttonView;
    private View contentView;

    public ViewError(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewError(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating against this view gives the child RelativeLayout params from its XML
        // attributes, which the plain addView below keeps.
        View view = LayoutInflater.from(context).inflate(R.layout.view_error, this, false);
        contentView = view.findViewById(R.id.error_content);
        this.setBackgroundResource(R.color.error_background);
        titleView = (TextView) contentView.findViewById(R.id.error_title);
        iconView = (ImageView) contentView.findViewById(R.id.error_icon);
        buttonView = (TextView) contentView.findViewById(R.id.error_button);

        addView(view);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
