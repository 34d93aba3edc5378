/*
 * Reply body shared by both photo wall requests; photoWall is nullable, so callers must handle a
 * reply without it.
 */
package com.lormera.user.modify.gallery

import android.os.Parcelable
import com.lormera.user.bean.PhotoWall
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhotoWallResponse(val photoWall: List<PhotoWall>?) : Parcelable
