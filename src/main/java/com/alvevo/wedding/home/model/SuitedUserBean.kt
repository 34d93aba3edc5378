package com.alvevo.wedding.home.model

/** A suited user the home screen's floating widget shows: avatar and gender (Gender ordinal). */
data class SuitedUserBean(
    val avatar: String? = null,
    val gender: Int? = null
)
