/*
 * Forwards page params straight to RecommendService and adds no logic of its own. The untyped run
 * first casts params to PageRequestParamsAny, and onResult receives the service's Either
 * unchanged.
 */
package com.lormera.home.recommend.female

import com.lormera.live.bean.FeedsBean
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.kotlin.PageRequestParamsAny
import com.bralefen.kotlin.UseCase

class RecommendUseCase(private val service: RecommendService) : UseCase<FeedsBean, Any>() {
    override fun run(params: Any, onResult: (Either<out Failure, FeedsBean>) -> Unit) {
        run(params as PageRequestParamsAny, onResult)
    }

    fun run(params: PageRequestParamsAny, onResult: (Either<out Failure, FeedsBean>) -> Unit) {
        service.run(params, onResult)
    }
}
