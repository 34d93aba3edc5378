// Stand-in for the tab strips of the PagerSlidingTabStrip library (com.astuetz): the part shared by
// PagerSlidingTabStripEx and PagerSlidingTabStripEx2. A scrollable row of text tabs; the selected
// tab is drawn selected (its text colour from the state list), optionally larger, and underlined.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

abstract class TabStrip extends HorizontalScrollView {
    private static final float SELECTED_SCALE = 1.2f;
    final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColorRes;
    private int tabPadding;
    private Typeface typeface = Typeface.DEFAULT;
    private int typefaceStyle = Typeface.NORMAL;
    private boolean scaleSelected;
    private boolean indicatorShown = true;
    private int indicatorHeight;
    private boolean expand;
    private int selected = -1;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabPadding = dp(12);
        indicatorHeight = dp(2);
        indicatorPaint.setColor(Color.rgb(0xFF, 0x4F, 0x7B));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Called when tab i is clicked. */
    abstract void onTabClick(int position);

    void setTitles(List<CharSequence> titles, int selectedPosition) {
        tabsContainer.removeAllViews();
        selected = -1;
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(v -> onTabClick(position));
            LinearLayout.LayoutParams lp = expand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        updateTabStyles();
        select(selectedPosition);
    }

    void setExpand(boolean expand) {
        this.expand = expand;
    }

    void select(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            float scale = scaleSelected && i == position ? SELECTED_SCALE : 1f;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
        }
        final View tab = tabsContainer.getChildAt(position);
        post(() -> smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0));
        invalidate();
    }

    int getSelected() {
        return selected;
    }

    void setTextColorResource(int resId) {
        textColorRes = resId;
        updateTabStyles();
    }

    void setTabPadding(int px) {
        tabPadding = px;
        updateTabStyles();
    }

    void setTabTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        updateTabStyles();
    }

    void setScaleSelected(boolean scale) {
        scaleSelected = scale;
        select(selected);
    }

    void setIndicatorShown(boolean shown) {
        indicatorShown = shown;
        invalidate();
    }

    void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTypeface(typeface, typefaceStyle);
            if (textColorRes != 0) {
                tab.setTextColor(ContextCompat.getColorStateList(getContext(), textColorRes));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!indicatorShown || indicatorHeight <= 0 || selected < 0 || selected >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(selected);
        int height = getHeight();
        canvas.drawRect(tab.getLeft() + tabPadding, height - indicatorHeight, tab.getRight() - tabPadding, height, indicatorPaint);
    }
}
