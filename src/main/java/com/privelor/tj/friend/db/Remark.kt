package com.privelor.tj.friend.db

import android.os.Parcelable
import androidx.room.Entity
import kotlinx.android.parcel.Parcelize

/**
 * The owner (selfUid) and the contact (uid) together are the primary key, so each account holds
 * one remark a contact.
 */
@Parcelize
@Entity(primaryKeys = ["selfUid", "uid"])
data class Remark (
        /** 联系人id*/
        var uid: String,
        var selfUid:String,
        var remark:String?=""
):Parcelable{
}
