package com.bralefen.kotlin.extension

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

/** The simple class name, as a log tag. */
val Any.TAG: String
    get() = this::class.java.simpleName

fun String?.showToast() {
    ToastUtils.showShortToast(AppEnv.getContext(), this)
}

/** Runs block when both values are non-null. */
inline fun <T1 : Any, T2 : Any, R> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? =
    if (p1 != null && p2 != null) block(p1, p2) else null

@JvmName("safeLetOn")
inline fun <T1 : Any, T2 : Any, R> T1?.safeLet(p2: T2?, block: (T1, T2) -> R): R? =
    if (this != null && p2 != null) block(this, p2) else null
