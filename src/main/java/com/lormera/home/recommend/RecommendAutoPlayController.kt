/*
 * Picks one fully visible video card at random in a staggered recommend grid and plays it,
 * stopping the card that played before. onScrolled records the visible positions of span 0 and
 * stops the current card once its top leaves the range topMinGap to maxStopGap.
 * onScrollStateChanged runs the pick when scrolling becomes idle and visibleCount is above zero.
 * lastVideoHolder is the state shared by both paths, and checkAndAutoPlay can also be called
 * directly with replay set.
 */
package com.lormera.home.recommend

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.lormera.home.recommend.man.CPRecommendViewHolder
import com.bralefen.utils.DisplayUtils

class RecommendAutoPlayController(var layoutManager : StaggeredGridLayoutManager) : RecyclerView.OnScrollListener() {

    companion object {
        const val TAG = "video_cp_auto"
    }

    var firstVisibleItem = 0
    var lastVisibleItem = 0

    /**
     * Sized to spanCount because findFirstVisibleItemPositions and findLastVisibleItemPositions
     * fill one slot per span.
     */
    var firstVisibleItems = IntArray(layoutManager.spanCount)
    var lastVisibleItems = IntArray(layoutManager.spanCount)

    /**
     * Difference between the last and first visible positions of span 0 only, so 3 and 7 give 4;
     * it stays 0 until the first onScrolled, and an idle event before that plays nothing.
     */
    var visibleCount = 0

    private var topMinGap = 0

    /**
     * Computed once at construction, using the value topMinGap has at that moment.
     */
    private val maxStopGap = DisplayUtils.getScreenHeight() + topMinGap

    private var visibleRect = Rect()

    private val randomVideoList : MutableList<CPRecommendViewHolder> = ArrayList()

    private var lastVideoHolder : CPRecommendViewHolder? = null

    fun checkAndAutoPlay(recyclerView : RecyclerView, replay: Boolean) {
        // visibleRect.bottom, in the list's own coordinates, is the lower bound a card must fit
        // above.
        recyclerView.getLocalVisibleRect(visibleRect)
        randomVideoList.clear()
        // Every attached child is probed, across all spans; a null child is skipped.
        for (i in 0 until layoutManager.childCount) {
            val childAt = layoutManager.getChildAt(i)
            if(childAt != null) {

                val childViewHolder = recyclerView.getChildViewHolder(childAt)
                if (childViewHolder is CPRecommendViewHolder && childViewHolder.hasVideo()) {
                    // A card is a candidate only if its whole height lies between topMinGap and
                    // the visible bottom.
                    if (childAt.top >= topMinGap && childAt.bottom <= visibleRect.bottom) {
                        randomVideoList.add(childViewHolder)

                    }

                }
            }
        }

        val size = randomVideoList.size
        if (size > 0) {
            // Math.random returns a value in [0,1), so with size 3 the index is 0, 1 or 2.
            var i = (size * Math.random()).toInt()
            if (i == size) {
                i = 0
            }
            // If the current card is still fully visible it is kept and no new pick is made; it is
            // restarted only when replay is true.
            if (lastVideoHolder != null && randomVideoList!!.contains(lastVideoHolder!!)) {
                if (replay) {
                    lastVideoHolder?.startVideo()
                }
            } else {
                val cpRecommendViewHolder = randomVideoList[i]
                // The previous card is stopped before the new pick starts, so only one card plays.
                if (lastVideoHolder != cpRecommendViewHolder) {
                    lastVideoHolder?.stopVideo()
                }
                lastVideoHolder = cpRecommendViewHolder
                cpRecommendViewHolder.startVideo()
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleCount > 0) {
            checkAndAutoPlay(recyclerView, false)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        layoutManager.findFirstVisibleItemPositions(firstVisibleItems)
        layoutManager.findLastVisibleItemPositions(lastVisibleItems)
        firstVisibleItem = firstVisibleItems[0]
        lastVisibleItem = lastVisibleItems[0]
        visibleCount = lastVisibleItem - firstVisibleItem
        if (lastVideoHolder != null) {
            val i = lastVideoHolder?.itemView?.top ?: 0
            // With topMinGap 0, a card whose top has moved to -10 is stopped and forgotten, so the
            // next idle pick chooses afresh.
            if (i < topMinGap || i > maxStopGap) {
                lastVideoHolder?.stopVideo()
                lastVideoHolder = null
            }
        }
    }
}
