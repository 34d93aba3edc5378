package com.alvevo.wedding.friends.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What an intimacy level unlocks, as carried by MsgSweetUpgradeNewBean.sweet_permission. No caller
 * reads its fields.
 */
@Parcelize
class SweetUnlockBean : Parcelable
