package com.bralefen.baseui.views.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/**
 * The title bar of a screen: a back icon and optional text on the left, a title in the middle and
 * an optional text button or icon on the right. Without a left listener the back icon presses
 * back on the hosting activity.
 */
public class TopBar extends RelativeLayout {

    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView titleView;
    private final TextView rightText;
    private final ImageView rightIcon;
    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(44));
        int pad = dp(12);

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setPadding(pad, 0, pad, 0);
        leftIcon = new ImageView(context);
        leftIcon.setImageDrawable(AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material));
        leftLayout.addView(leftIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        leftText = new TextView(context);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        leftText.setTextColor(Color.BLACK);
        leftText.setVisibility(GONE);
        leftLayout.addView(leftText);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(CENTER_VERTICAL);
        addView(leftLayout, lp);
        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.getPaint().setFakeBoldText(true);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(pad, 0, pad, 0);
        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightText.setTextColor(Color.BLACK);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(dp(10), dp(4), dp(10), dp(4));
        rightText.setVisibility(GONE);
        rightLayout.addView(rightText);
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(GONE);
        rightLayout.addView(rightIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        addView(rightLayout, lp);
    }

    /** A bar: its minimum height unless the layout gives it an exact one (a RelativeLayout of wrap_content height with centred children would take the whole screen). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /** Title with an icon (such as a drop-down arrow) after it. */
    public void setTitleAndIcon(int titleRes, int iconRes) {
        titleView.setText(titleRes);
        titleView.setCompoundDrawablePadding(dp(4));
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftImage(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
    }

    public void setLeftIcon(int resId) {
        setLeftImage(resId);
    }

    public void setBackIcon(int resId) {
        setLeftImage(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setBackClickListener(OnClickListener listener) {
        setLeftClickListener(listener);
    }

    /** Text beside the back icon; an empty text hides it. */
    public void setLeftText(CharSequence text) {
        leftText.setText(text);
        leftText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLeftTextBackground(int resId) {
        leftText.setBackgroundResource(resId);
    }

    public TextView getLeftTextView() {
        return leftText;
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
        rightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightText(int textRes, int colorRes) {
        setRightText(getResources().getText(textRes));
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setRightBackground(int resId) {
        rightText.setBackgroundResource(resId);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
        rightIcon.setOnClickListener(listener);
    }

    public void setRightEnabled(boolean enabled) {
        rightText.setEnabled(enabled);
        rightIcon.setEnabled(enabled);
    }

    public void setConfirmEnabled(boolean enabled) {
        setRightEnabled(enabled);
    }

    public void setRightVisible(boolean visible) {
        rightLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The right text button only; the right icon (set by setRightIcon) stays. */
    public void showRightButton(boolean show) {
        rightText.setVisibility(show ? VISIBLE : GONE);
    }
}
