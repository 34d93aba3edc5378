package com.bralefen.kotlin

/**
 * One piece of business logic: runs with [Params] and hands an [Either] to onResult.
 */
abstract class UseCase<out Type, in Params> {

    abstract fun run(params: Params, onResult: (Either<out Failure, Type>) -> Unit)
}
