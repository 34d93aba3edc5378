/*
 * Private to this file; invoke receives a LiveInfoBean and returns without reading it.
 */
package com.alvevo.wedding.proom.live

import com.alvevo.wedding.live.model.LiveInfoBean

/**
 * 检查直播信息的回调，不做处理
 */
private object ProomLiveCheckLiveInfoHandler : (LiveInfoBean) -> Unit {
    override fun invoke(info: LiveInfoBean) {
    }
}
