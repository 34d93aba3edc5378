/*
 * Base fragment that shows a list of child fragments in a ViewPager, with an optional
 * PagerSlidingTabStripEx above it. Subclasses supply the root view, the pager and the tab strip,
 * and do their cleanup through the abstract hooks. Titles come in through the arguments bundle
 * under LIST_TITLE and are read in onCreate. onViewCreated builds the adapter and attaches it,
 * connects the tab strip's page-change and tab-click callbacks, and moves to defaultPosition. The
 * protected settings such as offlinePageLimit, mUseSlidingTab, textPadding, tabScale and
 * defaultPosition only take effect if they are set before onViewCreated runs.
 */
package com.alvevo.wedding.home.ui;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStripEx;
import com.banyutj.tj.R;
import com.bralefen.baseui.base.BaseFragment;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerSlidingFragment extends BaseFragment {
    private static final String TAG = "PagerSlidingFragment";
    /**
     * 两侧预加载多少个page，预加载后不会执行onPause、onResume
     * 默认为2
     */
    protected int offlinePageLimit = 2;

    //每页的fragment
    protected List<Fragment> fragments = new ArrayList<>();

    //导航栏子title
    protected List<String> mListTitle;
    /**
     * Key that setTitles writes and onCreate reads, so both sides must use this constant.
     */
    protected static final String LIST_TITLE = "list_title";

    //是否使用PagerSlidingTabStripEx
    protected boolean mUseSlidingTab = true;
    //设置字体，pading边距，是否使用scaleSize
    protected int textPadding = 10;
    /**
     * Passed to setSelectedTabEnlarged, so the selected tab is drawn larger when this is true.
     */
    protected boolean tabScale = true;

    //设置默认的子集fragment
    protected int defaultPosition = 0;

    //page改变的回调
    protected PageSelectListener pageSelectListener;

    /**
     * Stays null until onViewCreated runs, and stays null if getViewPager returns null, which is
     * why every public accessor checks it first.
     */
    private ViewPager mViewPager;

    /**
     * Returns -1 when no pager is attached yet, otherwise the pager's current index.
     */
    public int current() {
        int position = -1;
        if (mViewPager != null) {
            position = mViewPager.getCurrentItem();
        }
        return position;
    }
    /**
     * Looks up fragments at the pager's current index, so the list must hold an entry at that
     * index; gives null before the pager exists.
     */
    public Fragment getCurrentSubFragment() {
        if (fragments != null && mViewPager != null) {
            return fragments.get(mViewPager.getCurrentItem());
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments bundle, mListTitle stays null.
        if (getArguments() != null) {
            mListTitle = getArguments().getStringArrayList(LIST_TITLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onInflateRootView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the subclass cleanup only after the base view teardown has finished.
        onRelease();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ViewPagerAdapter adapter;
        // An adapter from the subclass wins; otherwise the default adapter gets the same fragments
        // and title list objects, so later edits to those lists are what the adapter sees.
        if (getViewPagerAdapter() != null) {
            adapter = getViewPagerAdapter();
        } else {
            adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, mListTitle);
        }
        mViewPager = getViewPager();
        // Without a pager the method logs and stops, so no tab strip is set up and the default
        // page is not applied.
        if (mViewPager == null) {
            LogManager.getInstance().log(TAG, "getViewPager is null, this:" + this);
            return;
        }
        mViewPager.setAdapter(adapter);
        // Pages within this many positions of the current one stay loaded; with the default of 2,
        // the pages two to each side stay alive.
        mViewPager.setOffscreenPageLimit(offlinePageLimit);

        if (mUseSlidingTab) {
            PagerSlidingTabStripEx slidingTabStrip = getIndicator();
            // Without an indicator the pager still works, but there are no tab callbacks and
            // defaultPosition is never applied.
            if (slidingTabStrip == null) {
                LogManager.getInstance().log(TAG, "getIndicator is null, this:" + this);
                return;
            }
            // textPadding is in dp and is converted to pixels before it is applied as left and
            // right padding.
            slidingTabStrip.setTabPaddingLeftRight(DisplayUtils.dpToPx(textPadding));
            slidingTabStrip.setViewPager(mViewPager);
            slidingTabStrip.setIndicatorVisible(true);
            slidingTabStrip.setTextColorStateListResource(R.drawable.home_main_tab_text_color_black_state_list);
            slidingTabStrip.setSelectedTabEnlarged(tabScale);
            slidingTabStrip.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            // Page changes reach pageSelectListener through the tab strip's listener, so
            // selections are only reported when the sliding tab is in use.
            slidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    LivingLog.e(TAG, "onTabPageSelect, pos:" + position);
                    if (pageSelectListener != null) {
                        pageSelectListener.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // A tab tap moves the pager, and the page-change callback above then reports the new
            // page.
            slidingTabStrip.setOnPagerTabClickListener(position -> {
                mViewPager.setCurrentItem(position);
                LivingLog.e(TAG, "onTabClicked, pos:" + position);
            });

            // This is the only place defaultPosition is applied, so it has no effect when
            // mUseSlidingTab is false.
            setCurrent(defaultPosition);
        }
    }

    /**
     * Does nothing before onViewCreated has attached the pager.
     */
    public void setCurrent(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Must be called before onViewCreated; after that, use setCurrent instead.
     */
    public void setDefaultPosition(int defaultPosition) {
        this.defaultPosition = defaultPosition;
    }

    public void setPageSelectListener(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    /**
     * Replaces the whole arguments bundle, and it only affects the titles if it runs before
     * onCreate reads them.
     */
    public void setTitles(ArrayList<String> titles) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(LIST_TITLE, titles);
        setArguments(bundle);
    }

    @Nullable
    protected abstract View onInflateRootView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState);

    @Nullable
    protected abstract ViewPager getViewPager();

    @Nullable
    protected abstract PagerSlidingTabStripEx getIndicator();

    /**
     * Called from onDestroyView after the superclass has finished.
     */
    protected abstract void onRelease();

    public interface PageSelectListener {
        void onPageSelected(int position);
    }

    /**
     * 子类可以设置自己的ViewPagerAdapter
     *
     * @return 若要设置，则返回类型为{@link ViewPagerAdapter}的对象；否则返回null，由基类生成adapter
     */
    @Nullable
    protected ViewPagerAdapter getViewPagerAdapter() {
        // Returning null lets onViewCreated build the default adapter.
        return null;
    }

    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * 每一个页卡
         */
        private List<Fragment> fragmentList;

        private List<String> titleList;

        @SuppressLint("WrongConstant")
        public ViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
            // With this behavior only the current page's fragment is resumed, and the other loaded
            // pages stay at STARTED.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.fragmentList = fragmentList;
            this.titleList = titleList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            if (fragmentList != null ) {
                return fragmentList.size();
            }
            return 0;
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // Positions at or beyond the list size return null instead of a fragment.
            if (fragmentList == null ||fragmentList.size() <= position) {
                return null;
            }
            return fragmentList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Missing titles fall back to an empty string; with 3 fragments and 2 titles, position
            // 2 gets "".
            if (position < titleList.size()) {
                return titleList.get(position);
            }
            return "";
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no fragment states for the pager to restore.
            return null;
        }
    }

    /**
     * Adds only the ConstraintTabProvider marker to ViewPagerAdapter, and keeps all of its paging
     * behavior.
     */
    public static class ViewPagerConstraintAdapter extends ViewPagerAdapter
            implements PagerSlidingTabStripEx.ConstraintTabProvider {
        public ViewPagerConstraintAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
            super(fm, fragmentList, titleList);
        }
    }
}
