/*
 * Parcelable pair of a text and a nullable UserItemBean list, passable through Android bundles.
 */
package com.lormera.message.model

import android.os.Parcelable
import com.alvevo.wedding.user.model.UserItemBean
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RecommendUserBean(
        val text: String?,
        val user: List<UserItemBean>?
) : Parcelable
