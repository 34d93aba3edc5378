package com.alvevo.wedding.contribution.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.kotlin.Either

/** Pages through a user's contribution ranking, 20 givers a page; results go to contributionData. */
class ContributionViewModel : ViewModel() {
    private val service = ContributionService()
    val contributionData: MutableLiveData<Either<PageFailure, ContributionBean>> = service.getContributionLiveData()
    private var offset = 0

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun refresh(uid: String, title: String?) = service.requestContribution(uid, title, 0, 20, PageListType.REFRESH)

    fun loadMore(uid: String, title: String?) = service.requestContribution(uid, title, offset, 20, PageListType.APPEND)
}
