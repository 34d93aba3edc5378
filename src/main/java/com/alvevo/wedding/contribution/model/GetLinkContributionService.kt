package com.alvevo.wedding.contribution.model

import com.alvevo.wedding.contribution.request.LinkContributionRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

/** The room contributions of the users on a link; onResult runs only when the server answers with them. */
class GetLinkContributionService {

    fun getContributions(liveId: String, uids: List<String>, onResult: (ContributionsBean) -> Unit) {
        HttpEngineFactory.createOkHttpEngine().apply {
            request(LinkContributionRequest(liveId, uids))
            setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest?, response: IResponse) {
                    val bean = response.data as? ContributionsBean
                    if (response.code == 200 && bean != null) onResult(bean)
                }
            })
        }.release() // the engine's GET: the request's parameters are in its query
    }
}
