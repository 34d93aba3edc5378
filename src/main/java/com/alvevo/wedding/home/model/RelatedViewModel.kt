package com.alvevo.wedding.home.model

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alvevo.wedding.live.model.FeedBean
import com.alvevo.wedding.live.model.FeedType
import com.alvevo.wedding.live.model.FeedsBean
import com.alvevo.wedding.live.model.TitleFeedBean
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

/**
 * The suited page: the users suited to the viewer under their title (or the suit empty row), then
 * the live rooms related to them under theirs (or the related empty row). One page, built when
 * both lists have answered.
 */
class RelatedViewModel(application: Application) : RlwViewModel<FeedBean>(application) {

    private val service = RelatedService()
    private val suitResult = MutableLiveData<Either<Failure.FailureCodeMsg, FeedsBean>?>()
    private val relatedResult = MutableLiveData<Either<Failure.FailureCodeMsg, FeedsBean>?>()

    fun observeSources(owner: LifecycleOwner) {
        suitResult.observe(owner) { publish() }
        relatedResult.observe(owner) { publish() }
    }

    override fun refresh() {
        suitResult.value = null
        relatedResult.value = null
        service.getSuit { suitResult.value = it }
        service.getRelated { relatedResult.value = it }
    }

    override fun loadMore() {}

    private fun publish() {
        val suit = suitResult.value ?: return
        val related = relatedResult.value ?: return
        if (suit is Either.Left && related is Either.Left) {
            observableFailure.value = PageFailure(PageListType.REFRESH, suit.a)
            return
        }
        val rows = ArrayList<FeedBean>()
        rows.add(TitleFeedBean("适合你的"))
        val users = suit.either({ emptyList() }, { it.feeds.orEmpty() })
        if (users.isEmpty()) {
            rows.add(FeedBean().apply { type = FeedType.FEED_TYPE_SUIT_EMPTY.value })
        } else {
            rows.addAll(users)
        }
        rows.add(TitleFeedBean("正在相亲"))
        val lives = related.either({ emptyList() }, { it.feeds.orEmpty() })
        if (lives.isEmpty()) {
            rows.add(RelateEmptyFeedBean())
        } else {
            rows.addAll(lives)
        }
        pageList = rows
        observableList.value = PageList(rows, false, PageListType.REFRESH)
    }
}
