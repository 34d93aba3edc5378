/*
 * Wraps a RecyclerView inside a SwipeToLoadLayout and switches between list, empty, loading and
 * error views inflated from one layout. Callers pass a layout manager, a RefreshAdapter and a
 * RefreshListener to setup. A swipe or requestData then asks the listener to refresh, and the
 * listener answers through a RefreshCallback that updates the shared loading, hasMore and success
 * flags, hands the data to the adapter and picks the visible state. The next page is requested
 * when scrolling stops on the last adapter position, when a Clever* layout manager finds the
 * footer in its loading state after layout, or when the footer is tapped after a failure.
 * RefreshAdapter always appends one footer item after its data items to show that paging state.
 */
package com.bralefen.baseui.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.R;
import com.bralefen.baseui.feed.stagged.component.RecyclerViewHeader;
import com.bralefen.baseui.views.adapter.BaseViewHolder;
import com.bralefen.baseui.views.common.ViewEmpty;
import com.bralefen.baseui.views.common.ViewError;
import com.bralefen.baseui.views.common.ViewLoading;
import com.bralefen.manager.LogManager;

import java.util.Objects;

/**
 * H is the type of a full refresh result and F the type of an appended page; both pass unchanged
 * from the RefreshListener through the callback to the adapter's processDataRefresh and
 * processDataAdd.
 */
public class RecyclerListViewWrapper<H, F> extends RelativeLayout implements AdapterLoadingView.Listener {
    protected SwipeToLoadLayout swipeLayout;
    protected RecyclerView recyclerView;
    protected ViewLoading loadingView;
    protected ViewError errorView;
    private RecyclerViewHeader headerView;
    public ViewEmpty emptyView;
    private RecyclerView.LayoutManager layoutManager;
    private RefreshListener<H, F> refreshListener;
    private RefreshAdapter<H, F> adapter;
    private Listener listener;
    /**
     * True while a refresh or loadMore request is out. It is set before each listener call and
     * cleared by the callback, which keeps a second request from starting, and
     * handleLayoutChildren skips its footer check while it is set.
     */
    private boolean loading;
    /**
     * Set by cancelRefresh; from then on refresh() calls the listener directly instead of starting
     * the swipe animation. Nothing in this class clears it again.
     */
    private boolean refreshPending = false;
    // 1 = list, 2 = empty, 3 = loading, 4 = error
    private int state = 3;
    /**
     * Kept in step with onAttachedToWindow and onDetachedFromWindow.
     */
    private boolean attached = false;
    protected OnRefreshCallBack<H, F> refreshCallBack;
    private OnHeadRefreshListener headRefreshListener;
    /**
     * The callback handed to every listener request. Both methods clear loading and copy hasMore
     * and success into the public fields before OnRefreshCallBack and the adapter run, so code
     * reached from either one already reads the new values.
     */
    private RefreshCallback<H, F> refreshCallback = new RefreshCallback<H, F>() {
        @Override
        public void onDataAdded(F data, boolean success, boolean hasMore) {
            // A result that arrives while the view is off the window waits for it (View.post runs
            // it after the attach) before any field or the adapter is touched.
            if (!attached) {
                post(() -> onDataAdded(data, success, hasMore));
                return;
            }
            loading = false;
            RecyclerListViewWrapper.this.hasMore = hasMore;
            RecyclerListViewWrapper.this.success = success;
            if (refreshCallBack != null) {
                refreshCallBack.onAppended(data, success, hasMore);
            }
            // An append can finish while a pull spinner is still running, so the spinner is
            // stopped here as well.
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }

            adapter.onDataAdded(data, success, hasMore);
            // Only a successful last page that leaves zero data items switches to the empty view.
            // A failed append keeps the current state, and the footer receives success=false
            // through the adapter's notifyItemChanged.
            if (adapter.getDataItemCount() == 0 && !hasMore && success) {
                setState(2);
            }
        }

        @Override
        public void onDataRefreshed(H data, boolean success, boolean hasMore) {
            if (!attached) {
                post(() -> onDataRefreshed(data, success, hasMore));
                return;
            }
            loading = false;
            RecyclerListViewWrapper.this.hasMore = hasMore;
            RecyclerListViewWrapper.this.success = success;
            if (refreshCallBack != null) {
                refreshCallBack.onRefreshed(data, success, hasMore);
            }
            adapter.onDataRefresh(data, success, hasMore);


            // State choice after a refresh: zero items and no more pages give empty (2) on success
            // or error (4) on failure, and any other case shows the list. Example: 0 items,
            // hasMore true and success false still shows the list, with the footer carrying the
            // failure.
            if (adapter.getDataItemCount() == 0 && !hasMore) {
                if (success) {
                    setState(2);
                } else {
                    setState(4);
                }
            } else {
                setState(1);
            }

            // Runs after the state is chosen, so the spinner stops whichever view is now shown.
            swipeLayout.setRefreshing(false);
        }
    };

    private RefreshCallback<H, F> refreshCallbackDetached = new RefreshCallback<H, F>() {
        @Override
        public void onDataAdded(F data, boolean success, boolean hasMore) {
            loading = false;
            RecyclerListViewWrapper.this.hasMore = hasMore;
            RecyclerListViewWrapper.this.success = success;
            if (refreshCallBack != null) {
                refreshCallBack.onAppended(data, success, hasMore);
            }

            adapter.onDataAdded(data, success, hasMore);

        }

        @Override
        public void onDataRefreshed(H data, boolean success, boolean hasMore) {
            loading = false;
            RecyclerListViewWrapper.this.hasMore = hasMore;
            RecyclerListViewWrapper.this.success = success;
            if (refreshCallBack != null) {
                refreshCallBack.onRefreshed(data, success, hasMore);
            }
            adapter.onDataRefresh(data, success, hasMore);


            if (adapter.getDataItemCount() == 0) {
                if (success) {
                    setState(2);
                } else {
                    setState(4);
                }
            } else {
                setState(1);
            }

            swipeLayout.setRefreshing(false);
        }
    };
    /**
     * Counts footer-triggered loadMore calls from handleLayoutChildren. Once the count is above 5,
     * those checks stop until requestData or a swipe refresh resets it.
     */
    private int retryCount = 0;
    /**
     * Last hasMore and success reported through refreshCallback. loadMore and the scroll listener
     * read them to decide whether to ask for another page.
     */
    public boolean hasMore;
    public boolean success;
    /**
     * When true, a swipe refresh passes forceReload=true even if the user did not make the swipe.
     * requestData overwrites it on every call.
     */
    private boolean forceReload;

    public RecyclerListViewWrapper(Context context) {
        super(context);
        init(context);
    }

    public RecyclerListViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerListViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Maps state to one of the four show methods. Any value outside 1 to 4 leaves every visibility
     * unchanged.
     */
    private void applyState() {
        switch (state) {
            case 2:
                showContent();
                break;
            case 3:
                showLoading();
                break;
            case 4:
                showError();
                break;
            case 1:
                showList();

        }
    }

    private void resetRetryCount() {
        retryCount = 0;
    }


    /**
     * dispatchData pushes a page without a listener request. It goes through the attached-only
     * callback, so while detached it waits for the attach.
     */
    public void dispatchData(F data, boolean success, boolean hasMore) {
        refreshCallback.onDataAdded(data, success, hasMore);
    }

    /**
     * Counterpart of dispatchData for a full refresh result, so pushed data goes through the same
     * state choice as a listener response.
     */
    public void dispatchRefresh(H data, boolean success, boolean hasMore) {
        refreshCallback.onDataRefreshed(data, success, hasMore);
    }


    /**
     * Calls handleLayoutChildren after every layout pass so that a visible loading footer can
     * trigger the next page. This static variant takes the wrapper explicitly, so it can be built
     * outside the wrapper.
     */
    public static class CleverLoadingStaggeredLayoutManagerStatic extends StaggeredGridLayoutManager {


        RecyclerListViewWrapper wrapper;

        public CleverLoadingStaggeredLayoutManagerStatic(RecyclerListViewWrapper wrapper, int spanCount, int orientation) {
            super(spanCount, orientation);
            this.wrapper = wrapper;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            wrapper.handleLayoutChildren(recycler, state);
        }


    }


    /**
     * Inner variant bound to the enclosing wrapper.
     */
    public class CleverLoadingStaggeredLayoutManager extends StaggeredGridLayoutManager {
        RecyclerListViewWrapper wrapper;


        protected CleverLoadingStaggeredLayoutManager() {
            super(0, 0);
            wrapper = RecyclerListViewWrapper.this;
        }


        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // An IndexOutOfBoundsException from the layout pass is logged and swallowed, so
            // handleLayoutChildren still runs after it.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                LogManager.getInstance().logException("RecyclerListViewWrapper", e);
            }


            wrapper.handleLayoutChildren(recycler, state);


        }

    }

    /**
     * Base adapter that reserves the last position for an AdapterLoadingView footer. Subclasses
     * supply the data items through the abstract data methods, and those methods only see
     * positions below getDataItemCount.
     */
    public abstract static class RefreshAdapter<H, F> extends RecyclerView.Adapter<BaseViewHolder> {

        /**
         * Footer view type. getDataItemViewType must not return Integer.MAX_VALUE, or
         * onCreateViewHolder would build that item as a footer.
         */
        public static final int TYPE_LOADING = Integer.MAX_VALUE;
        public Context mContext;
        /**
         * Holds the footer created most recently; each footer-type onCreateViewHolder replaces it.
         */
        public AdapterLoadingView loadingView;
        /**
         * Paging state shown by the footer, updated by both onDataAdded and onDataRefresh.
         */
        public boolean success = true;
        public boolean more = true;
        private boolean showNoMore = true;
        private boolean showErrorMore = true;
        private AdapterLoadingView.Listener loadingClickListener;
        /**
         * Zero leaves the footer's own no-more height; only positive values are applied.
         */
        private int noMoreHeight = 0;
        private String noMoreText;


        public RefreshAdapter(AdapterLoadingView.Listener loadingClickListener, Context context) {
            this.loadingClickListener = loadingClickListener;
            mContext = context;
            Objects.requireNonNull(context, "RefreshAdapter context==null");
        }


        @Override
        public int getItemCount() {
            // Data count plus the footer. With 3 data items the count is 4 and position 3 is the
            // footer; with no data the footer is position 0.
            return getDataItemCount() + 1;
        }

        public abstract int getDataItemCount();

        @Override
        public int getItemViewType(int position) {
            if (position == getItemCount() - 1) {
                return TYPE_LOADING;
            }
            return getDataItemViewType(position);
        }

        public abstract int getDataItemViewType(int position);

        protected abstract void processDataAdd(F data);

        /**
         * Null data only updates the flags. The last position is computed after processDataAdd, so
         * it is the footer's new position. Example: 5 items plus a page of 3 re-binds the footer
         * at position 8.
         */
        protected void onDataAdded(F data, boolean success, boolean more) {
            this.success = success;
            this.more = more;
            if (data != null) {
                processDataAdd(data);
            }
            notifyItemChanged(getItemCount() - 1);
        }

        protected abstract void processDataRefresh(H data);

        /**
         * Unlike onDataAdded, no notify call is made here, so the footer is only re-bound by
         * whatever notification processDataRefresh issues.
         */
        protected void onDataRefresh(H data, boolean success, boolean more) {
            this.success = success;
            this.more = more;
            if (data != null) {
                processDataRefresh(data);
            }
        }

        public void setNoMoreHeight(int noMoreHeight) {
            this.noMoreHeight = noMoreHeight;
        }

        public void setNomoreText(String noMoreText) {
            this.noMoreText = noMoreText;
        }

        public void setShowErrorMore(boolean showErrorMore) {
            this.showErrorMore = showErrorMore;
        }

        public void setShowNoMore(boolean showNoMore) {
            this.showNoMore = showNoMore;
        }


        /**
         * Hook that runs after the footer is updated on each bind; it does nothing by default.
         */
        protected void onBindLoadingView(AdapterLoadingView view, boolean success, boolean hasMore) {

        }


        /**
         * Gives the footer full-row layout params. Under a staggered grid it spans every column,
         * and under a linear manager it gets match-parent width if it has no params yet.
         * GridLayoutManager extends LinearLayoutManager, so it takes the second branch, and the
         * footer's span there is left to the grid's span size lookup.
         */
        protected void styleLoadingView(ViewGroup parent, AdapterLoadingView view) {
            if (parent instanceof RecyclerView) {
                RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    if (lp == null) {
                        lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(lp);
                    }
                    lp.setFullSpan(true);
                } else if (layoutManager instanceof LinearLayoutManager) {
                    if (view.getLayoutParams() == null) {
                        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(lp);
                    }
                }
            }
        }


        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {

            // Footer settings are applied again on every bind, so setter calls made after the
            // footer was created still reach it. An empty noMoreText leaves the footer's existing
            // text.
            if (position == getItemCount() - 1) {
                AdapterLoadingView view = (AdapterLoadingView) holder.itemView;
                if (!TextUtils.isEmpty(noMoreText)) {
                    view.setNoMoreText(noMoreText);
                }
                view.setShowNoMore(showNoMore);
                view.setShowErrorMore(showErrorMore);
                view.updateState(success, more);
                onBindLoadingView(view, success, more);
            } else {
                onBindDataViewHolder(holder, position);
            }

        }

        protected abstract void onBindDataViewHolder(BaseViewHolder holder, int position);

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder vh;
            // The footer is built in code with mContext rather than inflated into parent.
            // styleLoadingView then sets its layout params from the RecyclerView's manager.
            if (viewType == TYPE_LOADING) {
                loadingView = new AdapterLoadingView(mContext);
                if (noMoreHeight > 0) {
                    loadingView.setNoMoreHeight(noMoreHeight);
                }
                loadingView.setShowNoMore(showNoMore);
                loadingView.setShowErrorMore(showErrorMore);
                if (!TextUtils.isEmpty(noMoreText)) {
                    loadingView.setNoMoreText(noMoreText);
                }
                styleLoadingView(parent, loadingView);
                loadingView.setListener(loadingClickListener);
                vh = new BaseViewHolder(loadingView);


            } else {
                vh = this.onCreateDataViewHolder(parent, viewType);
            }
            return vh;
        }

        protected abstract BaseViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            View v = holder.itemView;
            super.onViewAttachedToWindow(holder);
        }

        public void deleteItem(Object info) {

        }

    }

    /**
     * Inner linear variant bound to the enclosing wrapper, with predictive item animations turned
     * off.
     */
    public class CleverLoadingLinearLayoutManager extends LinearLayoutManager {
        RecyclerListViewWrapper wrapper;

        protected CleverLoadingLinearLayoutManager() {
            super(null);
            wrapper = RecyclerListViewWrapper.this;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            wrapper.handleLayoutChildren(recycler, state);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    /**
     * Static linear variant that takes the wrapper and context explicitly.
     */
    public static class CleverLoadingLinearLayoutManagerStatic extends LinearLayoutManager {

        RecyclerListViewWrapper wrapper;

        public CleverLoadingLinearLayoutManagerStatic(RecyclerListViewWrapper wrapper, Context context) {
            super(context);
            this.wrapper = wrapper;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            wrapper.handleLayoutChildren(recycler, state);
        }
    }

    /**
     * Inner grid variant bound to the enclosing wrapper, with predictive item animations turned
     * off.
     */
    public class CleverLoadingGridManager extends GridLayoutManager {
        RecyclerListViewWrapper wrapper;

        protected CleverLoadingGridManager(int spanCount) {
            super(null, spanCount);
            wrapper = RecyclerListViewWrapper.this;
        }


        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            wrapper.handleLayoutChildren(recycler, state);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    /**
     * Static grid variant that takes the wrapper and context explicitly, with predictive item
     * animations turned off.
     */
    public static class CleverLoadingGridManagerStatic extends GridLayoutManager {

        private RecyclerListViewWrapper wrapper;

        public CleverLoadingGridManagerStatic(RecyclerListViewWrapper wrapper, Context context, int spanCount) {
            super(context, spanCount);
            this.wrapper = wrapper;
        }


        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            wrapper.handleLayoutChildren(recycler, state);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    /**
     * Called after each layout pass by the Clever* managers. It scans the RecyclerView's attached
     * children for the footer. The check is skipped while a request is out, during pre-layout, and
     * once retryCount passes 5, so it runs only while retryCount is 0 to 5.
     */
    public void handleLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (recyclerView == null) {
            return;
        }
        if (loading) {
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        if (retryCount > 5) {
            return;
        }
        int count = recyclerView.getChildCount();
        AdapterLoadingView child = null;
        for (int i = 0; i < count; i++) {
            View view = recyclerView.getChildAt(i);
            if (view instanceof AdapterLoadingView) {
                child = (AdapterLoadingView) view;
                break;

            }
        }
        if (child != null) {
            // the loading footer is visible in its loading state: fetch the next page
            if (child.getState() == 0) {
                // Posted so that the count and the request run after the current layout pass
                // instead of inside it. loadMore still checks loading and hasMore itself.
                child.post(new Runnable() {
                    @Override
                    public void run() {
                        retryCount++;
                        loadMore();
                    }
                });

                return;
            }
            // In any other footer state the footer is only made visible.
            child.setVisibility(VISIBLE);
        }
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /**
     * Implemented by the data source. Each request must end with a call on the given callback,
     * because loading stays true until a callback method runs, and that blocks every later
     * request.
     */
    public interface RefreshListener<H, F> {
        void refresh(RefreshCallback<H, F> callback, boolean forceReload);

        void loadMore(RefreshCallback<H, F> callback);
    }

    public interface RefreshCallback<H, F> {
        public void onDataAdded(F data, boolean success, boolean hasMore);

        public void onDataRefreshed(H data, boolean success, boolean hasMore);
    }

    /**
     * Stops the swipe animation and sets refreshPending, so later refresh() calls skip the
     * animation and call the listener at once.
     */
    public void cancelRefresh() {
        if (null != swipeLayout) {
            swipeLayout.cancelRefreshing();
        }
        refreshPending = true;
    }

    /**
     * Public so callers can force a view. Values outside 1 to 4 are stored but change no
     * visibility, and canScrollVertically then falls back to RelativeLayout.
     */
    public void setState(int state) {
        this.state = state;
        applyState();
    }

    /**
     * State 2: shows the empty view and hides the swipe layout, error and loading views.
     */
    protected void showContent() {
        emptyView.setVisibility(VISIBLE);
        swipeLayout.setVisibility(GONE);
        errorView.setVisibility(GONE);
        loadingView.setVisibility(GONE);

    }

    protected void showError() {
        loadingView.setVisibility(GONE);
        swipeLayout.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    protected void showList() {
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        swipeLayout.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    public void showLoading() {
        swipeLayout.setVisibility(GONE);
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    @Override
    public void onLoadingViewClick(View parent, AdapterLoadingView loadingView, boolean success, boolean error) {
        if (loading || refreshListener == null || success) {
            return;
        }
        loading = true;
        loadingView.setState(0);
        refreshListener.loadMore(refreshCallback);

    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (state == 1) {
            return recyclerView.canScrollVertically(direction);
        } else if (state == 2) {
            return emptyView.canScrollVertically(direction);
        } else if (state == 4) {
            return errorView.canScrollVertically(direction);
        } else if (state == 3) {
            return loadingView.canScrollVertically(direction);
        }
        return super.canScrollVertically(direction);
    }

    public void disableLoadMore() {
        if (swipeLayout != null) {
            swipeLayout.setLoadMoreEnabled(false);
        }

    }

    public void enableLoadMore() {
        if (swipeLayout != null) {
            swipeLayout.setLoadMoreEnabled(true);
        }
    }

    /**
     * Asks for the next page only when nothing is loading, a listener is set and the last response
     * said hasMore. Unlike the scroll listener, it does not retry after a failure that reported
     * hasMore false.
     */
    public void loadMore() {
        if (!loading && refreshListener != null && hasMore) {
            loading = true;
            refreshListener.loadMore(refreshCallback);
        }
    }


    public ViewEmpty getEmptyView() {
        return emptyView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Callbacks check this flag: results that arrive while the view is off the window wait for it.
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    public boolean scrollEnabled = true;
    float lastTouchX = 0;
    float lastTouchY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float curX = event.getX();
        float curY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = curX;
                lastTouchY = curY;
                return false;

            }
            case MotionEvent.ACTION_MOVE: {
                if (Math.abs(curY - lastTouchY) > Math.abs(curX - lastTouchX)) {
                    if (!scrollEnabled) {
                        return true;
                    }
                }
                break;
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    public static interface Listener {
        void onEmptyClick(View empty);

        void onErrorClick(View error);
    }

    public static interface OnRefreshCallBack<H, F> {

        void onRefreshed(H data, boolean success, boolean hasMore);

        void onAppended(F data, boolean success, boolean hasMore);
    }

    public static interface OnHeadRefreshListener {
        void onHeadRefresh();
    }

    public ViewError getErrorView() {
        return errorView;
    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeLayout;
    }


    /**
     * Both branches pass forceReload true. Without a pending cancel it starts the swipe refresh
     * and relies on the OnRefreshListener from setup to send the request; after cancelRefresh it
     * calls the listener directly.
     */
    public void refresh() {
        if (this.refreshPending) {
            requestData(false, true);
        } else {
            requestData(true, true);
        }
    }

    /**
     * The stored forceReload is read by the swipe's OnRefreshListener. The full-screen loading
     * view appears only when there is no data yet, so a refresh over existing items keeps the list
     * on screen. With showRefresh the swipe layout drives the request; otherwise the listener is
     * called here, and load-more on the swipe layout is turned off.
     */
    public void requestData(boolean showRefresh, boolean forceReload) {
        setForceReload(forceReload);
        resetRetryCount();
        if (adapter == null || adapter.getDataItemCount() == 0) {
            showLoading();
        }

        if (showRefresh) {
            swipeLayout.setLoadMoreEnabled(true);
            swipeLayout.setRefreshing(true);
        } else {
            if (refreshListener != null && !loading) {
                loading = true;
                swipeLayout.setLoadMoreEnabled(false);
                refreshListener.refresh(refreshCallback, forceReload);
            }
        }
    }

    /**
     * Must run before any data reaches the callbacks, which use adapter and swipeLayout without
     * null checks. Each call adds another scroll listener, and another decoration when one is
     * passed.
     */
    public void setup(RecyclerView.LayoutManager layoutManager,
                      final RefreshAdapter<H, F> adapter,
                      final RefreshListener<H, F> refreshListener,
                      RecyclerView.ItemDecoration decoration) {
        this.adapter = adapter;
        this.refreshListener = refreshListener;
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener == null || loading) {
                    return;
                }
                if (null != headRefreshListener) {
                    headRefreshListener.onHeadRefresh();
                }
                // A swipe counts as forced when forceReload was set by requestData or
                // setForceReload, or when the user made the swipe.
                boolean forceReload = RecyclerListViewWrapper.this.forceReload ? true : swipeLayout.isRefreshingByUser();
                loading = true;
                resetRetryCount();
                refreshListener.refresh(refreshCallback, forceReload);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On every scroll-state change, checks whether the footer position (itemCount - 1)
                // is visible; for a staggered grid, the last visible position of any span may
                // match. Example: 10 data items give itemCount 11, so the check looks for position
                // 10.
                boolean isLastRow = false;
                int itemCount = adapter.getItemCount();
                int lastVisibleItemPosition = 0;
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int[] lastVisiblePositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
                    for (int pos : lastVisiblePositions) {
                        if (pos == itemCount - 1) {
                            isLastRow = true;
                            break;
                        }
                    }
                } else if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();

                    if (lastVisibleItemPosition == itemCount - 1) {
                        isLastRow = true;
                    }
                } else if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

                    if (lastVisibleItemPosition == itemCount - 1) {
                        isLastRow = true;
                    }
                } else {
                    // Any other layout manager type fails here on the first scroll-state change.
                    throw new RuntimeException("Unsport layoutmanager");
                }
                if (isLastRow && !loading && refreshListener != null) {
                    // Requests when more pages exist or when the last response failed, so
                    // scrolling to the footer also retries a failed page.
                    if (hasMore || !RecyclerListViewWrapper.this.success) {
                        loading = true;
                        refreshListener.loadMore(refreshCallback);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * A tap on the empty view's button goes to Listener when one is set; otherwise it starts
     * refresh().
     */
    protected void bindEmptyView(ViewEmpty emptyView) {
        emptyView.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    listener.onEmptyClick(v);
                } else {
                    refresh();
                }
            }
        });
    }

    /**
     * Same routing for the error view's button: Listener.onErrorClick when set, otherwise
     * refresh().
     */
    protected void bindErrorView(ViewError errorView) {
        errorView.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    listener.onErrorClick(v);
                } else {
                    refresh();
                }
            }
        });
    }


    /**
     * Hook called at the end of init, after the child views are found and the buttons are bound,
     * so subclasses can configure the RecyclerView before setup.
     */
    protected void onRecyclerViewReady(RecyclerView recyclerView) {
    }

    /**
     * Runs from every constructor. The inflated layout must contain every id looked up here,
     * because the show methods and callbacks use these views without null checks.
     */
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.recycler_list_view_wrapper, this, true);
        swipeLayout = findViewById(R.id.swipe_layout);
        recyclerView = findViewById(R.id.recycler_view);
        loadingView = findViewById(R.id.view_loading);
        errorView = findViewById(R.id.view_error);
        emptyView = findViewById(R.id.view_empty);
        headerView = findViewById(R.id.recycler_header);
        bindEmptyView(emptyView);
        bindErrorView(errorView);
        onRecyclerViewReady(recyclerView);
    }
}
