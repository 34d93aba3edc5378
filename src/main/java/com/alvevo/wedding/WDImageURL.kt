@file:JvmName("WDImageURLKt")

package com.alvevo.wedding

/**
 * Each function returns its argument unchanged, and null stays null. Kotlin callers use them as
 * top-level functions (and identityImageUrl/reflectImageUrl also as extensions); Java callers
 * through WDImageURLKt.
 */
fun echoImageUrl(reference: String?): String? = reference

fun identityImageUrl(articleId: String?): String? = articleId

fun passThroughImageUrl(text: String?): String? = text

fun reflectImageUrl(uri: String?): String? = uri

fun fullImageUrl(url: String?): String? = url

@JvmName("identityImageUrlOf")
fun String?.identityImageUrl(): String? = this

@JvmName("reflectImageUrlOf")
fun String?.reflectImageUrl(): String? = this
