/*
 * Pages the home recommend feed: refresh and loadMore send the stored offset, the uids of the last
 * page and the age filter, and every response goes through pageOnResult into pageEither. Its
 * mapping step records the response offset and the new page's user uids so the next loadMore
 * carries them, then replaces pageList on refresh or appends to it on load-more. refreshTimes
 * counts refreshes from zero so observers can react to each one.
 */
package com.lormera.home.recommend.female

import android.app.Application
import com.alvevo.wedding.home.ui.MainFragment
import androidx.lifecycle.MutableLiveData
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

class RecommendViewModel(application: Application): RlwViewModel<CYFeedBean>(application) {

    //创优上一次接口的响应信息，下次请求要带上去的
    private var currentOffset: Int = 0
    var city: Boolean = false
    var preBuild: Boolean = false
    private val recommendUseCase = RecommendUseCase(RecommendService())
    private var curShowedUidList = mutableListOf<String>()

    val refreshTimes = MutableLiveData<Int>()

    var feedTab: Int = CYFeedTab.FEED_TAB_HOME_RECOMMEND.ordinal


    init {
        // Starting at 0 matters: refresh increments through let, so a null value would never count
        // up.
        refreshTimes.value = 0
    }

    /** The home filter's age range (min_age/max_age; the saved one at start), sent with every page. */
    private var filterParams: Map<String, Any> = MainFragment.savedAgeFilterParams()

    private fun getParams(): PageRequestParamsAny {
        // Filter keys are merged into the same request map that already carries the offset and uid
        // list.
        return PageRequestParamsAny(currentOffset, curShowedUidList).apply { map.putAll(filterParams) }

    }

    /**
     * Applying a filter asks for a fresh first page, with offset 0 and no excluded uids, without
     * bumping refreshTimes; the stored params then ride along on every later page.
     */
    fun filter(filterParams: Map<String, Any>) {
        this.filterParams = filterParams
        val req = PageRequestParamsAny(0, arrayListOf()).apply { map.putAll(filterParams) }
        recommendUseCase.run(req) {
            pageOnResult(it, PageListType.REFRESH)
        }

    }

    private fun map(r: FeedsBean, type: PageListType): List<CYFeedBean>{
        currentOffset = r.offset
        // After this the list holds only the newest page's uids, not every uid seen so far.
        curShowedUidList.clear()


        r.feeds?.forEach {
            if (it is UserFeedBean) {
                // A user feed without userInfo still adds an empty uid entry.
                val uid = it.userInfo?.uid ?: ""
                this.curShowedUidList.add(uid)
            }
        }

        return r.feeds?.toList() ?: arrayListOf<CYFeedBean>()

    }

    override fun loadMore() {
        recommendUseCase.run(getParams()) {
            pageOnResult(it, PageListType.APPEND)
        }
    }

    override fun refresh() {
        currentOffset = 0
        // Counts 0, then 1, then 2 across successive refreshes.
        refreshTimes.value = refreshTimes.value?.let { it + 1 }
        recommendUseCase.run(getParams()) {
            pageOnResult(it, PageListType.REFRESH)
        }
    }

    private fun pageOnResult(either: Either<Failure, FeedsBean>, type: PageListType) {
        pageEither(
            either,
            type,
            map = { it ->
                currentOffset = it.offset
                val list = map(it, type)
                when (type) {
                    PageListType.REFRESH -> pageList = list
                    // For example, 20 items shown plus a page of 10 gives 30.
                    PageListType.APPEND -> pageList = pageList + list
                    else -> {}
                }
                list
            },
            more = { it -> it.more }
        )
    }


}
