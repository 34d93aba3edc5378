package com.bralefen.kotlin

/**
 * A result that is either a [Left] (by convention a [Failure]) or a [Right] (the success value).
 */
sealed class Either<out L, out R> {

    data class Left<out L>(val a: L) : Either<L, Nothing>()

    data class Right<out R>(val b: R) : Either<Nothing, R>()

    val isLeft: Boolean get() = this is Left<L>

    val isRight: Boolean get() = this is Right<R>

    /** Applies [fnL] to a Left value or [fnR] to a Right value and returns what it gives. */
    fun <T> either(fnL: (L) -> T, fnR: (R) -> T): T =
        when (this) {
            is Left -> fnL(a)
            is Right -> fnR(b)
        }
}
