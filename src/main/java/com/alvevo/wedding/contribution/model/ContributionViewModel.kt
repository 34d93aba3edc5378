package com.alvevo.wedding.contribution.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.kotlin.Either
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.contribution.request.ContributionListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/** Pages through a user's contribution ranking; each result, tagged with its page type, goes to contributionData. */
class ContributionViewModel : ViewModel() {
    val contributionData = MutableLiveData<Either<PageFailure, ContributionBean>>()
    private var offset = 0

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun refresh(uid: String, title: String?) = load(uid, 0, PageListType.REFRESH)

    fun loadMore(uid: String, title: String?) = load(uid, offset, PageListType.APPEND)

    private fun load(uid: String, from: Int, type: PageListType) {
        HttpEngineFactory.createOkHttpEngine().apply {
            request(ContributionListRequest(uid, from))
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    val bean = response.data as? ContributionBean
                    contributionData.value = if (response.code == 200 && bean != null) {
                        Either.Right(bean.also { it.pageType = type.ordinal })
                    } else {
                        Either.Left(PageFailure(type, response.toFailureCodeMsg()))
                    }
                }
            })
        }.release() // the engine's GET: the request's parameters are in its query
    }
}
