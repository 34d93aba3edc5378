package com.alvevo.wedding.watch.bean

import com.lormera.live.bean.BannerElementBean

/** The activity icons shown in a room's banner. */
data class LiveBannerBean(val list: List<BannerElementBean>?) {
    fun isValid(): Boolean = !list.isNullOrEmpty()
}
