package com.privelor.tj.friend.db

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

/**
 * uid alone is the primary key, so each contact holds one remark.
 */
@Parcelize
@Entity
data class Remark (
        /** 联系人id*/
        @PrimaryKey
        var uid: String,
        var selfUid:String,
        var remark:String?=""
):Parcelable{
}
