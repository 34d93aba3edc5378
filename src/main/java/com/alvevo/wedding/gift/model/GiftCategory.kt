/*
 * Holds a parsed gift list. fromJson reads every gift into a map keyed by giftId and collects all
 * ids, in list order, under one category item. Callers then run composeGiftLists so each item's
 * giftList is filled from that map; until then the items hold only ids. getGift reads the map
 * directly.
 */
package com.alvevo.wedding.gift.model

import org.json.JSONException
import org.json.JSONObject

/**
 * 礼物类型和礼物数据的对象
 */
class GiftCategory(val version: String,
                   val totalNum: Int,
                   val items: MutableList<GiftCategoryItem>?,
                   val gifts: Map<String, GiftBean>
) {

    fun composeGiftLists() {
        items?.forEach {
            it.composeGiftList(gifts)
        }
    }

    fun getGift(giftId: String) : GiftBean? {
        return gifts[giftId]
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(jsonObj: JSONObject): GiftCategory {

            val totalNum = jsonObj.optInt("totalnum")
            val version = jsonObj.optString("version")
            val giftMap = HashMap<String, GiftBean>()
            val giftArray = jsonObj.optJSONArray("list")
            val ids = arrayListOf<String>()
            if (giftArray != null) {
                val length = giftArray.length()
                for (jsonIndex in 0 until length) {
                    val jsonGift = giftArray.optJSONObject(jsonIndex)
                    val id = jsonGift.optString("giftId")
                    ids.add(id)
                    val giftBean = GiftBean.fromJSON(jsonGift)
                    giftMap[id] = giftBean!!
                }
            }
            // The single item gets id "1" and a blank name and version. A giftId that appears
            // twice is added to ids twice, but the map keeps only its last bean, so that bean is
            // listed twice.
            val item = GiftCategoryItem("1", "", "", ids)
            val items = arrayListOf<GiftCategoryItem>(item)

            return GiftCategory(version, totalNum, items, giftMap)
        }
    }
}
