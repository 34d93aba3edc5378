/*
 * Fetches share content, reports completed shares and chains the two for a running room.
 * getShareContent loads the content, shareLiving passes it to ShareUtil for a WeChat target, and
 * the default listener then calls shareResult. Each HTTP call builds its own engine and answers
 * through a callback that returns Either: Right on success, Left with a code and message.
 */
package com.alvevo.wedding.share

import android.app.Activity
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.lib.share.base.ShareResult
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import java.util.HashMap

/**
 * Desc: 分享
 */
class ShareService {

    /**
     * Success depends only on the parsed data being a ShareContentBean; any other reply, including
     * a parse that yields null, goes to Left.
     */
    fun getShareContent(
        type: Int,
        liveId: String?,
        onResult: (Either<Failure.FailureCodeMsg, ShareContentBean>) -> Unit
    ) {
        val params = HashMap<String, String>()
        // The type is sent as text in the query string; live_id is left out entirely when liveId
        // is null.
        params["type"] = type.toString()
        liveId?.let {
            params["live_id"] = it
        }

        val request = ShareRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setListener(RequestListener { _, httpResponse ->
            if (httpResponse.data is ShareContentBean) {
                onResult(Either.Right(httpResponse.data as ShareContentBean))
            } else {
                onResult(Either.Left(httpResponse.toFailureCodeMsg()))
            }
        })
        engine.doGet()
    }

    /**
     * The parsed body is ignored here; only the HTTP code matters, and 200 maps to Right(true).
     */
    fun shareResult(
        type: Int,
        liveId: String?,
        onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit
    ) {
        val params = hashMapOf<String, Any>()
        // Unlike getShareContent, type stays an Int so the JSON body carries it as a number.
        params["type"] = type
        liveId?.let {
            params["live_id"] = it
        }

        val request = ShareResultRequest(params)
        val engine = HttpEngineFactory.create()
        engine.setRequest(request)
        engine.setListener(RequestListener { _, httpResponse ->
            if (httpResponse.code == 200) {
                onResult(Either.Right(true))
            } else {
                onResult(Either.Left(httpResponse.toFailureCodeMsg()))
            }
        })
        engine.doPost()
    }

    /**
     * Shares a running room (the living source) to the chosen WeChat target (WX_GROUP the timeline, else a chat);
     * the listener hears the share app's answer, by default reporting the share (onReported hears the report).
     */
    fun shareLiving(
        activity: Activity,
        liveId: String?,
        type: Int,
        onFailure: (Failure.FailureCodeMsg) -> Unit,
        onReported: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit = {},
        listener: ShareCallBackListener = object : ShareCallBackListener {
            override fun onShareResult(result: ShareResult?) {
                this@ShareService.shareResult(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId, onReported)
            }
        }
    ) {
        // Both the content fetch and the report use the living source's ordinal; the type argument
        // only picks the WeChat target.
        getShareContent(ShareSource.SHARE_TYPE_LIVING.ordinal, liveId) { either ->
            either.either(onFailure, { content ->
                if (type == WDShareType.WX_GROUP.ordinal) {
                    ShareUtil.shareContentToWxTimeline(activity, content, listener)
                } else {
                    ShareUtil.shareContentToWxSession(activity, content, listener)
                }
            })
        }
    }

}
