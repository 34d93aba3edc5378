package com.bralefen.baseui.feed

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.baseui.views.adapter.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The wrapper's list managers: each layout pass ends in the wrapper, which asks for the next page when the footer shows. */
@RunWith(RobolectricTestRunner::class)
class RecyclerListViewWrapperTest {

    private class Rows(rlw: RecyclerListViewWrapper<List<String>, List<String>>, activity: Activity) :
        RecyclerListViewWrapper.RefreshAdapter<List<String>, List<String>>(rlw, activity) {
        val rows = ArrayList<String>()
        override fun getDataItemCount() = rows.size
        override fun getDataItemViewType(position: Int) = 0
        override fun processDataAdd(data: List<String>) { rows.addAll(data); notifyDataSetChanged() }
        override fun processDataRefresh(data: List<String>) { rows.clear(); processDataAdd(data) }
        override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) { (holder.itemView as TextView).text = rows[position] }
        override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder(TextView(parent.context))
    }

    /** Shows a first page of three rows (more to come) in the manager [manager] makes; returns how often the next page was asked for. */
    private fun pagesAskedAfterFirstPage(manager: (RecyclerListViewWrapper<List<String>, List<String>>) -> RecyclerView.LayoutManager): Int {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val rlw = RecyclerListViewWrapper<List<String>, List<String>>(activity)
        var asked = 0
        rlw.setup(manager(rlw), Rows(rlw, activity), object : RecyclerListViewWrapper.RefreshListener<List<String>, List<String>> {
            override fun refresh(callback: RecyclerListViewWrapper.RefreshCallback<List<String>, List<String>>, forceReload: Boolean) {}
            override fun loadMore(callback: RecyclerListViewWrapper.RefreshCallback<List<String>, List<String>>) { asked++ }
        }, null)
        activity.setContentView(rlw)
        ShadowLooper.idleMainLooper()
        rlw.dispatchRefresh(listOf("a", "b", "c"), true, true)
        ShadowLooper.idleMainLooper()
        return asked
    }

    @Test
    fun staticGridManagerLaysOutAndAsksForTheNextPage() {
        assertEquals(1, pagesAskedAfterFirstPage { RecyclerListViewWrapper.CleverLoadingGridManagerStatic(it, it.context, 2) })
    }

    @Test
    fun innerGridAndLinearManagersLayOutAndAskForTheNextPage() {
        assertEquals(1, pagesAskedAfterFirstPage { it.CleverLoadingGridManager(2) })
        assertEquals(1, pagesAskedAfterFirstPage { it.CleverLoadingLinearLayoutManager() })
    }
}
