/*
 * Supplies gift panel data from a preference cache and from the network. loadGiftPanel first hands
 * over the cached panel JSON synchronously, then registers the listener and requests a fresh
 * panel. A successful reply overwrites the cached JSON, refills the in-memory gift map and is
 * pushed to every registered listener. findGiftById checks the in-memory map first and falls back
 * to parsing the cached JSON, and the last selected gift ids are kept under two separate keys.
 */
package com.alvevo.wedding.gift

import com.bralefen.manager.PreferenceCacheManager
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.gift.request.GiftGetPanelRequest
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import org.json.JSONObject
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

object GiftDataSource {
    /**
     * Maps gift id to gift and is filled from each parsed category; nothing here removes entries,
     * so gifts from older panels stay.
     */
    private  var giftCache = ConcurrentHashMap<String, GiftBean>()
    private const val KEY_GIFT_LIST_PRE = "key_gift_list_"
    private const val KEY_LAST_SELECT_GIFT = "key_last_select_gift"
    private const val KEY_LAST_SELECT_IMGIFT = "key_last_select_imgift"

    private fun loadGiftListJson(): String {
        return PreferenceCacheManager.getString(KEY_GIFT_LIST_PRE, "")
    }

    /**
     * Any exception from parsing or composing is swallowed and reported as null, so callers treat
     * a bad cache like no cache.
     */
    private fun parseGiftCategory(jsonStr: String): GiftCategory? {
        try {
            val jsonObj = JSONObject(jsonStr)
            val category = GiftCategory.fromJson(jsonObj)
            category.composeGiftLists()
            return category
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun saveGiftList(jsonStr: String) {
        PreferenceCacheManager.setString(KEY_GIFT_LIST_PRE, jsonStr)
    }

    private val listeners: MutableList<GetGiftPanelListener> = LinkedList()

    fun addListener(listener: GetGiftPanelListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * On a map miss the cached JSON is parsed again on every call, and the parse also refills the
     * map.
     */
    fun findGiftById(giftId: String): GiftBean? {
        var gift =giftCache[giftId]
        if (gift != null) {
            return gift
        }
        val jsonStr = loadGiftListJson()
        val category = parseGiftCategory(jsonStr)
        if (category != null) {
            giftCache.putAll(category.gifts)
            gift = category.getGift(giftId)
            if (gift != null) {
                return gift
            }
        }
        return null
    }

    fun loadGiftPanel(listener: GetGiftPanelListener) {
        //read the listCache
        val jsonStr = loadGiftListJson()
        val category = parseGiftCategory(jsonStr)
        // The listener receives the cached data before it is registered, so it gets the panel a
        // second time when the network reply succeeds.
        if (category != null) {
            listener.onGetGiftPanel(category)
            giftCache.putAll(category.gifts)
        }
        addListener(listener)
        requestGiftList()
    }

    fun getLastSelectGiftId(): String? {
        return PreferenceCacheManager.getString(KEY_LAST_SELECT_GIFT, null)
    }

    fun getLastSelectImGiftId(): String? {
        return PreferenceCacheManager.getString(KEY_LAST_SELECT_IMGIFT, null)
    }

    fun removeListener(listener: GetGiftPanelListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * Response code 0 counts as success; the body is read from response.error, and only its data
     * field is parsed and cached.
     */
    fun requestGiftList() {
        val request = GiftGetPanelRequest()
        val httpEngine = HttpEngineFactory.createOkHttpEngineExt()
        httpEngine.request(request)
        httpEngine.setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
                LivingLog.debug(
                    "gift-data",
                    "---getGiftPanel--- httpCode:" + response.code + ",resultStr:" + response.error
                )
                if (response.code == 0) {
                    val responseJson = response.error
                    val data = JSONObject(responseJson).optString("data")
                    val category = parseGiftCategory(data)
                    if (category != null) {
                        // Only data that parsed successfully is saved, so a malformed reply leaves
                        // the previous cache in place.
                        saveGiftList(data)
                        giftCache.putAll(category.gifts)
                        for (l in listeners) {
                            l.onGetGiftPanel(category)
                        }
                    }
                }
            }
        })
        httpEngine.start()
    }

    /**
     * A null id is ignored, so this setter can never clear the stored selection.
     */
    fun setLastSelectGiftId(giftId: String?) {
        if (giftId != null) {
            PreferenceCacheManager.setString(KEY_LAST_SELECT_GIFT, giftId)
        }
    }

    fun setLastSelectImGiftId(giftId: String?) {
        if (giftId != null) {
            PreferenceCacheManager.setString(KEY_LAST_SELECT_IMGIFT, giftId)
        }
    }
}
