package com.bralefen.kotlin

/**
 * A service that fetches [Type] for [Params] and hands an [Either] to onResult.
 */
interface GetService<out Type, in Params> {

    fun run(params: Params, onResult: (Either<out Failure, Type>) -> Unit)
}
