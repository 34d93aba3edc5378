/*
 * Use case for the recommend feed that hands every run to the injected CPRecommendService. It
 * forwards the same params and callback and adds no logic of its own.
 */
package com.lormera.home.recommend.man

import com.lormera.live.bean.FeedsBean
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.PageRequestParamsAny
import com.bralefen.kotlin.UseCase

class CPRecommendUseCase(private val service: CPRecommendService) : UseCase<FeedsBean, PageRequestParamsAny>() {

    override fun run(params: PageRequestParamsAny, onResult: (Either<out Failure, FeedsBean>) -> Unit) {
        return service.run(params, onResult)
    }

}
