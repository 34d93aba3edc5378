/*
 * Checks GIF search keywords and runs a GIF search. searchGif builds a GifEmojiSearchRequest from
 * the given text and the current time, sends it through an OkHttp engine, and reports either the
 * parsed HotGifListBean or a failure code and message to the ModelRequestListener. isValidKeyword
 * is a separate check, and searchGif never calls it, so callers must run it themselves.
 */
package com.privelor.tj.message.gifemoji

import android.text.TextUtils
import com.banyutj.tj.R
import com.privelor.tj.message.gifemoji.bean.HotGifListBean
import com.privelor.tj.message.gifemoji.request.GifEmojiSearchRequest
import com.bralefen.env.AppEnv
import com.bralefen.request.ModelRequestListener
import com.bralefen.utils.EmojiUtils
import com.bralefen.utils.HttpUtils
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class GifManager {

    @JvmField
    public  var keyword: String? = null

    /**
     * Rejects empty text, any space, any '[', any emoji, and text longer than 10 characters; for
     * example "cat dance" fails because of the space, while "hello" passes.
     */
    fun isValidKeyword(keyword: String): Boolean {
        return (!TextUtils.isEmpty(keyword)
                && !keyword.contains(" ")
                && !keyword.contains("[")
                && !EmojiUtils.containsEmoji(keyword)
                && keyword.length <= 10)
    }

    fun searchGif(cyId: String?, callback: ModelRequestListener<HotGifListBean>) {

        // A null or empty cyId returns silently, so the callback gets neither a response nor a
        // failure.
        if (cyId == null || cyId.isEmpty()) return
        if (!HttpUtils.isNetworkAvailable(AppEnv.getContext())) {
            // With no network it fails at once with code -1 and a localized message, before any
            // request is built.
            callback.onFailure(-1, StringUtils.getString2(R.string.network_disabled))
            return
        }
       // The millisecond timestamp set here goes into both the URL and the signature that the
       // request computes from it.
       val request =  GifEmojiSearchRequest.create()
            .setKeyword(cyId)
            .setTimestamp(System.currentTimeMillis())


        val httpEngine = HttpEngineFactory.createOkHttpEngine()
        httpEngine.request(request)
        httpEngine.

        setRequestListener(object : RequestListener {
            override fun onResponse(request: IRequest?, response: IResponse) {
               // Success needs HTTP code 200 and data already parsed into a HotGifListBean; any
               // other outcome is mapped by toFailureCodeMsg to a code and message.
               if(response.code==200 && response.data is HotGifListBean){
                    callback.onResponse(response.data as HotGifListBean)
                }else{
                   val msg=toFailureCodeMsg(response)
                   callback.onFailure(msg.code,msg.message);
                }
            }
        })

        httpEngine.release()
    }

    companion object{


    }
}
