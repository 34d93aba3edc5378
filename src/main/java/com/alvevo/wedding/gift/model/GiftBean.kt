/*
 * Models one gift from the gift-list JSON as a sealed base with two concrete kinds. fromJSON reads
 * the shared fields, then builds a GiftWebmBean for the H264 and WEBM type ids and a GiftPngBean
 * for every other type id, each with its own resource bean. The type helpers compare the stored
 * type and subtype against private constants. getTypeH264 and getTypeWebm expose two of those
 * constants outside the class.
 */
package com.alvevo.wedding.gift.model

import com.bralefen.utils.JSONUtils
import org.json.JSONException
import org.json.JSONObject

sealed class GiftBean(
        open val giftid: String,
        open val giftname: String,
        open val amount: String,
        open val pic: String,
        open val icon: String,
        open var type: Int,
        open var tag: String?,
        open var content: String?,
        open var gift_banner: GiftActivityBean?,
        open var subtype: Int?,
        open var intimacy: Int? = 0,
        open val res: GiftResBean? = null
) {
    fun shouldBindCheck(): Boolean {
        return subtype == SUB_TYPE_CHECK
    }

    /**
     * True only for TYPE_STATIC; gifts of the WEBM and H264 types both report false here.
     */
    fun isRepeatGift(): Boolean {
        return type == TYPE_STATIC
    }

    fun isBigGift(): Boolean {
        return type == TYPE_H264
    }

    companion object {

        private val TYPE_STATIC = 1
        private val TYPE_WEBM = 2
        private val TYPE_H264 = 3

        private val SUB_TYPE_CHECK = 20

        @JvmStatic
        @Throws(JSONException::class)
        fun fromJSON(json: JSONObject): GiftBean? {
            var giftBean: GiftBean
            val giftid = json.optString("giftId")
            val name = json.optString("giftName")
            val amount = json.optString("amount")
            val pic = json.optString("pic")
            val icon = json.optString("icon")
            // optInt and optString do not throw on a missing key: a missing int becomes 0 and a
            // missing string becomes empty. So a gift without typeId takes the PNG branch, and one
            // without subtype never matches SUB_TYPE_CHECK.
            val typeId = json.optInt("typeId")
            val subtype = json.optInt("subtype")
            val tag = json.optString("tag")
            val content = json.optString("content")
            val intimacy = json.optInt("intimacy")
            val banner = JSONUtils.fromJson(GiftActivityBean::class.java, json.optString("gift_banner"))

            // Example: typeId 3 (TYPE_H264) or 2 (TYPE_WEBM) parses the nested resource object
            // with that type id, and a missing resource leaves resBean null. typeId 1 or any other
            // value reads the png field as a string and parses it into a GiftResBean instead.
            if (typeId == TYPE_H264 || typeId == TYPE_WEBM) {
                val resJson = json.optJSONObject("resource")
                var resBean: GiftResBean? = null
                if (resJson != null) {
                    resBean = GiftResBean.parseResBean(resJson.toString(), typeId)
                }
                val repeat = json.optInt("repeat")
                giftBean = GiftWebmBean(giftid, name, amount, pic, icon, typeId, tag, content, banner, subtype, intimacy, repeat, resBean)
            } else {
                val pngJson = json.optString("png")
                val repeat = json.optInt("repeat")
                val resBean = JSONUtils.fromJson(GiftResBean::class.java, pngJson)
                giftBean = GiftPngBean(giftid, name, amount, pic, icon, typeId, tag, content, banner, subtype, intimacy, repeat, resBean)
            }

            // Both branches assign a bean, so despite the nullable return type this method never
            // returns null.
            return giftBean
        }

        fun getTypeH264(): Int {
            return TYPE_H264
        }

        fun getTypeWebm(): Int {
            return TYPE_WEBM
        }
    }
}
