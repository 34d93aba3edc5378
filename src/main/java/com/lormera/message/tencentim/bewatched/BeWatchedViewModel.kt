package com.lormera.message.tencentim.bewatched

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

class BeWatchedViewModel(application: Application) : RlwViewModel<SealedBeWatched>(application)  {
    val topTipsMinutes = MutableLiveData<String>()
    /**
     * The fragment checks this before showing each tip value.
     */
    var needShowTopTips = true

    private val beWatchService = BeWatchService()

    /**
     * Paging cursor: "0" is the first page, and each answer replaces it with its next value.
     */
    private var offset = "0"

    override fun loadMore() {
        beWatchService.getBeWatched(offset) { pageOnResult(it, PageListType.APPEND) }
    }

    init {
        // Set in init, so the fragment's first observer receives the text as soon as it becomes
        // active.
        topTipsMinutes.value = "10分钟"
    }
    override fun refresh() {
        // The cursor resets before the request so a refresh always reloads the first page.
        offset = "0"
        beWatchService.getBeWatched(offset) { pageOnResult(it, PageListType.REFRESH) }
    }

    private fun pageOnResult(either: Either<Failure.FailureCodeMsg, BeWatchedBean>, type: PageListType) {
        // On success the answer's next is kept for the following loadMore; a null list is an
        // empty page.
        pageEither(either, type, { offset = it.next; it.list.orEmpty() }, { it.more })
    }
}
