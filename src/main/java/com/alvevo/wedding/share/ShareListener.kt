package com.alvevo.wedding.share

import com.bralefen.lib.share.base.ShareCallBackListener

/**
 * A share callback that remembers which target (WDShareType ordinal, -1 none) the share went to,
 * so the result can be told apart by target.
 */
abstract class ShareListener : ShareCallBackListener {
    private var shareType = -1

    fun getShareType(): Int = shareType

    fun setShareType(shareType: Int) {
        this.shareType = shareType
    }
}
