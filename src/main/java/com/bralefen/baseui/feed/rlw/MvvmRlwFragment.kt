/*
 * Connects an RlwViewModel to the list wrapper: the wrapper's refresh and load-more requests go to
 * the view model, and the pages or failures it publishes through LiveData are dispatched back to
 * the wrapper. The view model is created and observed in onCreate, before the wrapper is found in
 * onViewCreated. LiveData delivers values only once the fragment is started, which comes after
 * onViewCreated, so rlw is already set when results arrive.
 */
package com.bralefen.baseui.feed.rlw

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.bralefen.baseui.feed.RecyclerListViewWrapper

abstract class MvvmRlwFragment<T, A, L, V> : RlwFragment<T, A, RecyclerListViewWrapper.RefreshListener<List<T>, List<T>>, L>()
        where A : RecyclerListViewWrapper.RefreshAdapter<List<T>, List<T>>,
              L : RecyclerView.LayoutManager,
              V : RlwViewModel<T> {

    lateinit var viewModel: V

    abstract fun createViewModel(): V

    /**
     * A null page is ignored. The page type decides whether the items replace the list or are
     * appended, and hasMore is passed through unchanged.
     */
    protected fun processPageList(pageList: PageList<T>?) {
        pageList ?: return
        val items = pageList.items
        val more = pageList.hasMore
        val type = pageList.type
        when (type) {
            PageListType.REFRESH -> rlw.dispatchRefresh(items, true, more)
            PageListType.APPEND -> rlw.dispatchData(items, true, more)
            PageListType.DIFF -> processDiff(pageList)
        }
    }

    /**
     * By default a diff is applied as a full refresh; subclasses can override this to apply it
     * differently.
     */
    protected open fun processDiff(pageList: PageList<T>) {
        rlw.dispatchRefresh(pageList.items, true, pageList.hasMore)
    }

    protected fun processFailure(failure: PageFailure?) {
        failure ?: return
        when (failure.type) {
            PageListType.REFRESH -> rlw.dispatchRefresh(null, false, false)
            PageListType.APPEND -> rlw.dispatchData(null, false, false)
            PageListType.DIFF -> {
            }
        }
    }

    /**
     * The callback and restart flag are ignored, so results come back only through the observers
     * registered in onCreate.
     */
    override fun getDataLoader(): RecyclerListViewWrapper.RefreshListener<List<T>, List<T>> = object : RecyclerListViewWrapper.RefreshListener<List<T>, List<T>> {
        override fun refresh(callback: RecyclerListViewWrapper.RefreshCallback<List<T>, List<T>>?, restart: Boolean) {
            viewModel.refresh()
        }

        override fun loadMore(callback: RecyclerListViewWrapper.RefreshCallback<List<T>, List<T>>?) {
            viewModel.loadMore()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
        viewModel.observableList.observe(this, Observer { processPageList(it) })
        viewModel.observableFailure.observe(this, Observer { processFailure(it) })
    }
}
