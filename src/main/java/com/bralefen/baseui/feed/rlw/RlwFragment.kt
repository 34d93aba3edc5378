/*
 * Base fragment that hosts a RecyclerListViewWrapper: it inflates or builds the wrapper's view,
 * asks subclasses for the adapter, loader, layout manager and decoration, and wires them into the
 * wrapper. The lifecycle order matters: onCreateView supplies the view, onViewCreated fills the
 * lateinit fields, and onResume reads the adapter to decide whether to refresh automatically.
 */
package com.bralefen.baseui.feed.rlw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.bralefen.baseui.R
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.baseui.feed.RecyclerListViewWrapper

abstract class RlwFragment<T, A, D, L> : BaseFragment()
        where A : RecyclerListViewWrapper.RefreshAdapter<List<T>, List<T>>,
              D : RecyclerListViewWrapper.RefreshListener<List<T>, List<T>>,
              L : RecyclerView.LayoutManager {

    protected var emptyRefresh: Boolean = true // 当onResume的时候adapter为空才刷新数据

    lateinit var rlw: RecyclerListViewWrapper<List<T>, List<T>>
        private set

    lateinit var rl: RecyclerView
        private set

    lateinit var mAdapter: A
    lateinit var mDataLoader: D
    var mItemDecoration: RecyclerView.ItemDecoration? = null
    lateinit var mLayoutManager: L

    /**
     * 提供需要包括的库 RecyclerView
     */
    @LayoutRes
    open fun getLayoutId(): Int = 0

    open fun configRecyclerView(recyclerView: RecyclerView) {}

    abstract fun getAdapter(): A

    abstract fun getLayoutManager(): L

    abstract fun getDataLoader(): D

    open fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A non-zero layout id must contain a RecyclerListViewWrapper with id R.id.rlw, because
     * onViewCreated looks it up by that id; with 0, a bare wrapper is created instead.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        if (layoutId != 0) {
            inflater.inflate(layoutId, container, false)?.let {
                return it
            }
        }
        val view = RecyclerListViewWrapper<List<T>, List<T>>(context)
        view.id = R.id.rlw  // 注意Id必须设置这个
        return view
    }

    override fun onResume() {
        super.onResume()
        if (emptyRefresh) {
            // With emptyRefresh left true, an adapter that already holds data is kept as it is on
            // resume, while an empty one, such as on first show, triggers a load.
            if (mAdapter.dataItemCount == 0) {
                rlw.refresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rlw = view.findViewById(R.id.rlw) // 注意id为这个
        rl = rlw.recyclerView
        // These getters run after rlw and rl are assigned, so subclasses may use them.
        // configRecyclerView runs before setup hands the parts to the wrapper.
        mAdapter = getAdapter()
        mDataLoader = getDataLoader()
        mLayoutManager = getLayoutManager()
        mItemDecoration = getItemDecoration()

        configRecyclerView(rl)
        rlw.setup(mLayoutManager, mAdapter, mDataLoader, mItemDecoration)
        // Tapping the empty view retries loading through the same refresh path.
        rlw.emptyView.setOnClickListener { rlw.refresh() }
    }
}
