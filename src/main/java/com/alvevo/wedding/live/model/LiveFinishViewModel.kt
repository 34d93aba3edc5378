package com.alvevo.wedding.live.model

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.alvevo.wedding.share.ShareService
import com.alvevo.wedding.share.ShareSource
import com.alvevo.wedding.share.ShareUtil
import com.alvevo.wedding.share.WDShareType
import com.bralefen.env.AppEnv
import com.bralefen.lib.share.base.ShareCallBackListener
import com.bralefen.utils.ToastUtils

/**
 * The live-ended screen's share: fetches the share content of the ended live, shares it to a WeChat
 * chat (WX) or the moments (WX_GROUP) and reports the share.
 */
class LiveFinishViewModel : ViewModel() {

    private val shareService = ShareService()
    private var liveId: String? = null

    fun setLiveId(liveId: String?) {
        this.liveId = liveId
    }

    fun share(activity: Activity, shareType: Int) {
        shareService.getShareContent(ShareSource.SHARE_TYPE_LIVE_STOP.ordinal, liveId) { either ->
            either.either(
                fnL = { failure -> ToastUtils.showShortToast(AppEnv.getContext(), failure.message) },
                fnR = { content ->
                    val listener = ShareCallBackListener {
                        shareService.shareResult(ShareSource.SHARE_TYPE_LIVE_STOP.ordinal, liveId) { }
                    }
                    if (shareType == WDShareType.WX.ordinal) {
                        ShareUtil.shareContentToWxSession(activity, content, listener)
                    } else if (shareType == WDShareType.WX_GROUP.ordinal) {
                        ShareUtil.shareContentToWxTimeline(activity, content, listener)
                    }
                }
            )
        }
    }
}
