/*
 * Pages the recommended-user feed through CPRecommendUseCase and keeps an offset plus the uids
 * from the last page as the cursor for the next request. refresh and filter start from offset 0,
 * and loadMore continues from the stored offset. Every result goes through pageOnResult, which
 * stores the next offset and uid list and then replaces or extends pageList by page type. The age
 * filter parameters are merged into each request.
 */
package com.lormera.home.recommend.man

import android.app.Application
import com.alvevo.wedding.home.ui.MainFragment
import androidx.lifecycle.MutableLiveData
import com.lormera.cp.freetimes.CPFreeTimesManager
import com.lormera.live.bean.CYFeedBean
import com.lormera.live.bean.CYFeedTab
import com.lormera.live.bean.FeedsBean
import com.lormera.live.bean.UserFeedBean
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.PageRequestParamsAny

class CPRecommendViewModel(application: Application) : RlwViewModel<CYFeedBean>(application) {

    var city: Boolean = false
    var preBuild: Boolean = false
    private val recommendUseCase = CPRecommendUseCase(CPRecommendService())
    private var currentOffset = 0
    /**
     * Holds only the uids of the most recent page, not every page loaded.
     */
    private var curShowedUidList: MutableList<String> = mutableListOf()

    var feedTab: Int = CYFeedTab.FEED_TAB_HOME_RECOMMEND.ordinal

    val refreshTimes: MutableLiveData<Int> = MutableLiveData(0)

    var freeTimesVideo: Long = CPFreeTimesManager.getInstance().videoFreeTime

    var hasLocation: Boolean = true

    /** The home filter's age range (min_age/max_age; the saved one at start), sent with every page. */
    private var filterParams: Map<String, Any> = MainFragment.savedAgeFilterParams()

    /**
     * Each call builds a fresh params object, so the filter map is merged again on every request.
     */
    private fun getParams(): PageRequestParamsAny {
        return PageRequestParamsAny(currentOffset, curShowedUidList).apply { map.putAll(filterParams) }
    }

    private fun getRecommendDesc(feedBean: UserFeedBean, hasLocation: Boolean, isCity: Boolean): String {
        val list = mutableListOf<String>()
        return list.joinToString(" · ")
    }

    /**
     * Items that are not UserFeedBean are left out of the uid list. A user with a null uid adds an
     * empty string.
     */
    private fun map(r: FeedsBean, type: PageListType): List<CYFeedBean> {

        currentOffset = r.offset
        curShowedUidList.clear()
        r.feeds?.forEach {
            if (it is UserFeedBean) curShowedUidList.add(it.userInfo?.uid ?: "")
        }
        return r.feeds?.toMutableList() ?: mutableListOf()
    }

    private fun pageOnResult(
        either: Either<Failure, FeedsBean>, type: PageListType
    ) {
        pageEither(either, type, {
            currentOffset = it.offset
            val mappedList = map(it, type)
            return@pageEither when (type) {
                PageListType.REFRESH -> mappedList.also { pageList = it }

                PageListType.APPEND -> mappedList.also { pageList = pageList + it }

                else -> mappedList
            }
        }, {
            return@pageEither it.more
        })
    }

    fun filter(filterParams: Map<String, Any>) {
        this.filterParams = filterParams
        // Starts from offset 0 with no uids. It does not bump refreshTimes; the filter it stores
        // is used by every later refresh and loadMore.
        recommendUseCase.run(PageRequestParamsAny(0, mutableListOf()).apply { map.putAll(filterParams) }) { either ->
            pageOnResult(either, PageListType.REFRESH)
        }
    }

    override fun loadMore() {
        recommendUseCase.run(getParams()) { either ->
            pageOnResult(either, PageListType.APPEND)
        }
    }

    override fun refresh() {
        currentOffset = 0
        // Counts refreshes for observers. If the value is null, it stays null.
        refreshTimes.value = refreshTimes.value?.plus(1)
        recommendUseCase.run(getParams()) { either ->
            pageOnResult(either, PageListType.REFRESH)
        }
    }
}
