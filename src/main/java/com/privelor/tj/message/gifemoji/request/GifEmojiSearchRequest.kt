/*
 * Describes one GIF search call. buildUrl assembles an HTTPS query carrying openid, an uppercase
 * MD5 signature over openid, secret and timestamp joined by '#', the keyword, and fixed paging,
 * gender and dynamic values. parseResponse turns the JSON body into a HotGifListBean with
 * pagination counts and an emoji list. Callers must set keyword and timestamp through the chaining
 * setters before the URL is built, because both end up in the query and the timestamp also feeds
 * the signature.
 */
package com.privelor.tj.message.gifemoji.request

import android.net.Uri
import com.privelor.tj.message.gifemoji.bean.HotGifListBean
import com.bralefen.request.CommonHttpRequest
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.MD5Util
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class GifEmojiSearchRequest : CommonHttpRequest() {
    /**
     * Milliseconds as passed to setTimestamp; if it is never set, both the query and the signature
     * use 0.
     */
    private  var timestamp:Long =0
    /**
     * Offset stays 0 and limit stays 100, so only the first page of up to 100 results is ever
     * asked for.
     */
    private  var offset  = 0
    private  var gender:Int = 0
    private  var dynamic:Int = 0
    private  var keyword:String? = ""
    private  var showFileSize:Boolean  = true
    private  var limit:Int = 100
    private  var extra:String = ""

    companion object {
        fun create(): GifEmojiSearchRequest = GifEmojiSearchRequest()

    }



    override fun buildUrl(): Uri.Builder {
        var builder :Uri.Builder = Uri.Builder()
        builder.scheme("https")
        builder.authority("api.open.weshineapp.com")
        builder.path("/1.0/search")
        builder.appendQueryParameter("openid", "YOUR_OPEN_ID");
        // The MD5 input is openid, secret and the decimal timestamp, separated by '#', and the
        // hash is uppercased when it is appended below.
        val sign = MD5Util.getMD5code("${"YOUR_OPEN_ID"}#${"YOUR_APP_SECRET"}#${timestamp}");
        // Computed but never used
        val sampleSign = MD5Util.getMD5code("${"SAMPLE_OPEN_ID"}#${"SAMPLE_APP_SECRET"}#${"1488998502123"}").toUpperCase(Locale.ROOT) ;
        builder.appendQueryParameter("sign", sign.toUpperCase(Locale.ROOT));
        builder.appendQueryParameter("timestamp",
            timestamp.toString()
        );
        builder.appendQueryParameter("keyword", keyword);
        builder.appendQueryParameter("showfilesize", showFileSize.toString());
        builder.appendQueryParameter("offset", offset.toString());
        builder.appendQueryParameter("limit", limit.toString());
        builder.appendQueryParameter("gender", gender.toString());
        builder.appendQueryParameter("dynamic", dynamic.toString());
        return builder
    }

    fun setTimestamp(timestamp:Long): GifEmojiSearchRequest {
        this.timestamp=timestamp
        return this
    }

    fun setKeyword(keyword:String?): GifEmojiSearchRequest {
        this.keyword=keyword
        return this
    }

    /**
     * A null or empty body yields an empty bean with default values; if the JSON fails to parse,
     * the error is printed and any fields already filled are still returned.
     */
    override fun parseResponse(s: String?): Any {
        val hotGifListBean = HotGifListBean()
        if (s.isNullOrEmpty()) {
            return hotGifListBean
        }
        try {
            val jsonObject = JSONObject(s)
            val pagination = jsonObject.optJSONObject("pagination")
            if (pagination != null) {
                // optInt yields 0 when a pagination key is missing.
                hotGifListBean.totalCount = pagination.optInt("totalCount")
                hotGifListBean.count = pagination.optInt("count")
                hotGifListBean.offset = pagination.optInt("offset")
            }
            hotGifListBean.emoji = parseEmojiArray(jsonObject.optJSONArray("data"))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return hotGifListBean
    }


    override fun processCommonParams(map: MutableMap<String, String>?) {
        super.processCommonParams(map)
        // Clearing the map after the super call removes every common parameter the base class
        // added, so only the query built in buildUrl is sent.
        map?.clear()
    }

    private fun parseEmojiArray(jsonArray: JSONArray?): List<HotGifListBean.EmojiBean> {
        // Serializes the array back to text and lets JSONUtils map it to EmojiBean objects through
        // an array class token.
        return JSONUtils.fromJsonList<HotGifListBean.EmojiBean>(Array<HotGifListBean.EmojiBean>::class.java, jsonArray.toString())
    }
}
