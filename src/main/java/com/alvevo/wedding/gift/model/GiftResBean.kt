/*
 * Holds a parcelable gift effect resource and maps its integer type to a render type. parseResBean
 * builds one from a JSON string's url field.
 */
package com.alvevo.wedding.gift.model

import android.os.Parcelable

import com.bralefen.utils.MD5Util
import com.bralefen.video_render.widget.GiftWidget

import kotlinx.android.parcel.Parcelize

import org.json.JSONException
import org.json.JSONObject

@Parcelize
data class GiftResBean(
    var effect_id: String,
    var effect_url: String,
    val effect_md5: String?,
    var repeat: Int?,
    var type: Int?
) : Parcelable {

    /**
     * Compares type with enum ordinals, so reordering GiftType changes the mapping; a null or
     * unknown type, e.g. 5, falls through to Gift_PngList.
     */
    fun convertRenderType(): GiftWidget.GiftType {
        val cachedType = type
        return when {
            cachedType == GiftWidget.GiftType.Gift_VideoH264.ordinal -> {
                GiftWidget.GiftType.Gift_VideoH264
            }
            cachedType == GiftWidget.GiftType.Gift_VideoWebm.ordinal -> {
                GiftWidget.GiftType.Gift_VideoWebm
            }
            else -> {
                GiftWidget.GiftType.Gift_PngList
            }
        }
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun parseResBean(resStr: String, type: Int): GiftResBean {
            // A missing url key does not throw; only malformed JSON raises JSONException.
            val effectUrl = JSONObject(resStr).optString("url")
            // the effect id is the MD5 of its url
            val effectId = MD5Util.md5(effectUrl)
            // The same hash also fills effect_md5, and repeat is fixed at 1.
            return GiftResBean(effectId, effectUrl, effectId, 1, type)
        }
    }
}
