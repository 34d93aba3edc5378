// Stand-in for PagerSlidingTabStripEx2 of the PagerSlidingTabStrip library (com.astuetz): a tab strip
// driven by an OnPagerTabListener instead of a ViewPager. The tabs are the listener's titles, a tab
// click calls the listener's setCurrent, and the selected tab is the listener's current one or the
// one set with selectTab.
package com.astuetz;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PagerSlidingTabStripEx2 extends TabStrip {
    private OnPagerTabListener listener;

    public PagerSlidingTabStripEx2(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripEx2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPagerTabListener(OnPagerTabListener listener) {
        this.listener = listener;
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < listener.getCount(); i++) {
            String title = listener.getTitle(i);
            titles.add(title == null ? "" : title);
        }
        setTitles(titles, listener.getCurrent());
    }

    public void selectTab(int position) {
        select(position);
    }

    @Override
    void onTabClick(int position) {
        if (listener != null) {
            listener.setCurrent(position);
        }
    }

    public void setTextColorStateListResource(int textColorResId) {
        setTextColorResource(textColorResId);
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        setTabPadding(paddingPx);
    }

    public void setTypeface(Typeface typeface, int style) {
        setTabTypeface(typeface, style);
    }

    public void setSelectedTabEnlarged(boolean scaleSelected) {
        setScaleSelected(scaleSelected);
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        super.setIndicatorHeight(indicatorHeightPx);
    }

    public interface OnPagerTabListener {
        int getCount();

        String getTitle(int position);

        default void setCurrent(int position) {
        }

        default int getCurrent() {
            return 0;
        }
    }
}
