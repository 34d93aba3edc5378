package com.alvevo.wedding.contribution.model

import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageFailure
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.kotlin.Either
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.contribution.request.ContributionListRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/** Loads contribution rankings (of a user, or of a live room); each page, tagged with its page type, goes to the LiveData. */
class ContributionService {
    private val contributionLiveData = MutableLiveData<Either<PageFailure, ContributionBean>>()

    fun getContributionLiveData(): MutableLiveData<Either<PageFailure, ContributionBean>> = contributionLiveData

    fun requestContribution(uid: String?, liveId: String?, offset: Int, count: Int, type: PageListType = PageListType.REFRESH) {
        HttpEngineFactory.createOkHttpEngine().apply {
            request(ContributionListRequest(uid, liveId, offset, count))
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    val bean = response.data as? ContributionBean
                    contributionLiveData.value = if (response.code == 200 && bean != null) {
                        Either.Right(bean.also { it.pageType = type.ordinal })
                    } else {
                        Either.Left(PageFailure(type, response.toFailureCodeMsg()))
                    }
                }
            })
        }.release() // the engine's GET: the request's parameters are in its query
    }
}
