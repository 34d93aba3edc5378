/*
 * Parcelable gift model whose resource comes from its webm field. It passes its fields up to
 * GiftBean with null as the final argument, and it also keeps a repeat count.
 */
package com.alvevo.wedding.gift.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GiftWebmBean(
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
    var repeat: Int?,
    var webm: GiftResBean?
) : Parcelable, GiftBean(giftid, giftname, amount, pic, icon, type, tag, content, gift_banner, subtype, intimacy, null) {
    /**
     * res reads webm on every access, so reassigning webm changes what res returns.
     */
    override val res: GiftResBean? get() = webm
}
