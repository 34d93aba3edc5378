// Stand-in for PagerSlidingTabStripEx of the PagerSlidingTabStrip library (com.astuetz): a tab strip
// over a ViewPager. The tabs are the adapter's page titles, the selected tab follows the page, and a
// tab click goes to the OnPagerTabClickListener (or, with none set, turns the pager to that page).
package com.astuetz;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class PagerSlidingTabStripEx extends TabStrip {
    private ViewPager pager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnPagerTabClickListener tabClickListener;
    private PagerAdapter observedAdapter;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };
    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStripEx(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pagerListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pagerListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterDataSetObserver(adapterObserver);
            }
            observedAdapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(adapterObserver);
            }
        }
        List<CharSequence> titles = new ArrayList<>();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                titles.add(title == null ? "" : title);
            }
        }
        // The tabs of a ConstraintTabProvider adapter share the strip's width.
        setExpand(adapter instanceof ConstraintTabProvider);
        setTitles(titles, pager == null ? 0 : pager.getCurrentItem());
    }

    @Override
    void onTabClick(int position) {
        if (tabClickListener != null) {
            tabClickListener.onTabClicked(position);
        } else if (pager != null) {
            pager.setCurrentItem(position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnPagerTabClickListener(OnPagerTabClickListener listener) {
        this.tabClickListener = listener;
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

    public void setIndicatorVisible(boolean underline) {
        setIndicatorShown(underline);
    }

    public interface OnPagerTabClickListener {
        void onTabClicked(int position);
    }

    /** Marks a pager adapter whose tabs share the strip's width instead of scrolling. */
    public interface ConstraintTabProvider {
    }
}
