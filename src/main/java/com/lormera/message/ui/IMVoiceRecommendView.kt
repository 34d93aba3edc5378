/*
 * Shows at most three voice greeting tiles in a three-column grid with 5dp horizontal and 7dp
 * vertical spacing, each tile 93dp wide. initView must run first to create the adapter; before
 * that, update does nothing.
 */
package com.lormera.message.ui

import com.bralefen.baseui.recyclerview.GridItemDecoration
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormera.greet.bean.GreetInfoBean
import com.bralefen.resources.utils.Resource
import com.bralefen.utils.DisplayUtils

class IMVoiceRecommendView(context: Context, attrs: AttributeSet?) :
        RecyclerView(context, attrs) {

    private val itemWidth: Int
    private var imAdapter: IMVoiceRecommendViewAdapter? = null

    init {
        val itemSpace = DisplayUtils.dp2px(5f)
        val itemVSpace = DisplayUtils.dp2px(7f)

        addItemDecoration(GridItemDecoration(itemSpace, itemVSpace, itemSpace, itemVSpace))
        layoutManager = GridLayoutManager(context, 3)
        itemWidth = Resource.dp2px(93)
    }

    fun hasData(): Boolean {
        // Before initView the adapter is null, so this returns false; the comparison applies to
        // (itemCount ?: 0).
        return imAdapter?.itemCount ?: 0 > 0
    }

    fun initView(recommendListener: IMRecommendListener?) {
        imAdapter = IMVoiceRecommendViewAdapter(recommendListener, itemWidth)
        adapter = imAdapter
    }

    fun update(items: List<GreetInfoBean>) {
        // Lists longer than three are cut to the first three so they fill a single grid row, e.g.
        // five items show only the first three.
        if (items.size > 3) {
            imAdapter?.update(items.subList(0, 3))
        } else {
            imAdapter?.update(items)
        }
    }

}
