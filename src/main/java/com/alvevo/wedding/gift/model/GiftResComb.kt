package com.alvevo.wedding.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The combo ("comb") resource of a repeat gift; no caller reads its fields. */
@Parcelize
class GiftResComb : Parcelable
