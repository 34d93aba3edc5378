/*
 * Label list reply; a null list leaves the view model's tagBean unchanged.
 */
package com.lormera.user.modify.tag

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserTagLabelResponse(val list: List<UserTagLabel>?) : Parcelable
