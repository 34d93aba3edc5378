package com.alvevo.wedding.gift.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

//RepeatGiftBean，礼物 连击 使用的bean
@Parcelize
data class GiftRepeatBean(
    override val giftid: String,
    override val giftname: String,
    override val amount: String,
    override val pic: String,
    override val icon: String,
    override var type: Int,
    override var tag: String?,
    override var content: String?,
    override var gift_banner: GiftActivityBean?,
    override var subtype: Int?,
    override var intimacy: Int?,
    var comb: GiftResComb?,

    ) : GiftBean(giftid, giftname, amount, pic, icon, type, tag, content, gift_banner, subtype, intimacy, null), Parcelable
